/*
 * Contract for a pull-to-refresh header: state codes, drag updates, release decision and
 * completion.
 */
package net.nordetec.tulecar2.view.XRecycleView;

interface BaseRefreshHeader {
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    void onMove(float delta);

    boolean releaseAction();

    void refreshComplete();
}
