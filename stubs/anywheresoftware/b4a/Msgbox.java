// Stand-in for the B4A runtime's Msgbox (not served by any registry): shows modal dialogs. The caller
// waits for the answer while the main thread keeps dispatching its messages.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog open;

    /** Unwinds a sub whose dialog was closed by the activity's pause; BA.raiseEvent drops it. */
    public static class DialogDismissed extends Error {
        DialogDismissed() {
            super("dialog dismissed");
        }
    }

    /** Closes the open modal dialog; the sub waiting for it does not go on. */
    public static void dismiss(boolean closeAll) {
        if (open == null)
            return;
        isDismissing = true;
        AlertDialog d = open;
        open = null;
        d.dismiss();
    }

    /**
     * Shows the dialog built so far, with the buttons whose text is not empty and the items (when not
     * null), and returns the button (a DialogResponse) or the index of the item chosen.
     */
    public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative,
                                CharSequence[] items, int checked) {
        final int[] answer = {Integer.MIN_VALUE};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                answer[0] = which;
                dialog.dismiss();
            }
        };
        if (positive.length() > 0)
            builder.setPositiveButton(positive, listener);
        if (cancel.length() > 0)
            builder.setNeutralButton(cancel, listener);
        if (negative.length() > 0)
            builder.setNegativeButton(negative, listener);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                answer[0] = DialogInterface.BUTTON_NEUTRAL;
            }
        });
        if (items != null)
            builder.setSingleChoiceItems(items, checked, listener);
        AlertDialog previous = open;
        AlertDialog dialog = builder.create();
        open = dialog;
        dialog.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (answer[0] == Integer.MIN_VALUE && open == dialog) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    break;
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (answer[0] == Integer.MIN_VALUE)
            throw new DialogDismissed();
        open = previous;
        return answer[0];
    }
}
