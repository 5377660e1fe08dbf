package cybelor.videoplayer.callback;

/**
 * Click callback with a selected item, a position-like argument and an extra argument for the more
 * action.
 */
public interface OnClickCallback<T, P, A> {

    void onClickSelect(T arg, P arg1);
    void onClickCallBack(T arg, P arg1);
    void onClickMore( T arg, P arg1, A arg2);
}
