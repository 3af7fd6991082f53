// Stand-in for the B4A runtime's List (not served by any registry): a list that one thread may fill
// while another empties it.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;

import anywheresoftware.b4a.AbsObjectWrapper;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
    public void Initialize() {
        // Synchronized here, unlike B4A's List, which wraps a plain ArrayList.
        setObject(Collections.synchronizedList(new ArrayList<Object>()));
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void Clear() {
        getObject().clear();
    }

    public void SortCaseInsensitive(boolean ascending) {
        synchronized (getObject()) {
            Collections.sort(getObject(), (a, b) -> (ascending ? 1 : -1)
                    * String.valueOf(a).compareToIgnoreCase(String.valueOf(b)));
        }
    }
}
