/*
 * Wraps an InputConnection so that rich content committed by an input method is first offered to a
 * DispatchingCallback, and reaches the wrapped connection only when that callback declines it.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public class CommitContentConnection extends InputConnectionWrapper {
    public final ContentCommitCallback callback;

    public CommitContentConnection(InputConnection inputConnection, boolean z, ContentCommitCallback contentCommitCallback) {
        super(inputConnection, z);
        this.callback = contentCommitCallback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentInfoCompat inputContentInfoCompat;
        ContentCommitCallback contentCommitCallback = this.callback;
        // With a null info or below API 25 no compat wrapper is built, so the callback receives
        // null in place of it.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            inputContentInfoCompat = null;
        } else {
            inputContentInfoCompat = new InputContentInfoCompat(new InputContentInfoCompat.Api25Impl(inputContentInfo));
        }
        // The stored callback must be a DispatchingCallback; any other implementation makes this
        // cast throw ClassCastException.
        DispatchingCallback dispatchingCallback = (DispatchingCallback) contentCommitCallback;
        if (dispatchingCallback.performCommitContent(inputContentInfoCompat, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
