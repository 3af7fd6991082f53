// Stand-in for the B4A runtime's AbsObjectWrapper (not served by any registry): holds the Android
// object that a B4A type wraps.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
