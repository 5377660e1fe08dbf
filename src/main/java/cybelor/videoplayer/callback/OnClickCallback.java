/*
 * Generic callbacks for selecting, clicking and opening a more menu on items.
 */
package cybelor.videoplayer.callback;

public interface OnClickCallback<T, P, A> {

    void onClickSelect(T items, P position);
    void onClickCallBack(T items, P position);
    void onClickMore( T items, P position, A view);
}
