// Stand-in for the Dialogs library's InputDialog (not served by any registry): a modal dialog with
// one text field.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private int inputType = 1;
    private String input = "";

    public void setInputType(int type) {
        inputType = type;
    }

    /** Returns the DialogResponse of the button tapped; getInput() then gives the text typed. */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText field = new EditText(ba.context);
        field.setInputType(inputType);
        field.setText(input);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(field);
        int result = Msgbox.showModal(b, positive, cancel, negative, null, -1);
        input = field.getText().toString();
        return result;
    }

    public String getInput() {
        return input;
    }
}
