package app.index.screen;

public final class FeedTabSelectListener implements i.l.a.g.b {
    public final HomeFragment fragment;

    public FeedTabSelectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void w(int i) {
    }

    @Override
    public void v0(int i) {
        // A tab selection stores its index in pageTrackCount, just as a page swipe does.
        fragment.pageTrackCount = i;
    }
}
