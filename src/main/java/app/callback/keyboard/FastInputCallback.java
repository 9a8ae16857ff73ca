/*
 * Two-method listener, so implementers must handle both the shown and the hidden event.
 */
package app.callback.keyboard;

/**
 * 软键盘显示/隐藏回调, keyboardHeight 为键盘高度
 */
public interface FastInputCallback {
    void onInputShown(int keyboardHeight);

    void onInputHidden(int keyboardHeight);
}
