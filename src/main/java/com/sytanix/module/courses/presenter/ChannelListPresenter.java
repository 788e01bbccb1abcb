/*
 * Connects a channel list view to a remote channel data source. The constructor registers this
 * presenter with the view, and start() requests the channel list. The data source's callback sends
 * a loaded list to the view's refresh, a failure with its type and message to showChannelListFail,
 * and an error message to showChannelListError.
 */
package com.sytanix.module.courses.presenter;

import com.sytanix.module.courses.contract.ChannelListContract;
import com.sytanix.module.courses.data.ChannelDataSource;
import com.sytanix.module.courses.data.bean.CourseChannelBean;
import com.sytanix.module.courses.data.source.RemoteChannelDataSource;

import java.util.List;

public class ChannelListPresenter implements ChannelListContract.Presenter {

    private ChannelListContract.View mView;

    private ChannelDataSource mChannelDataSource;

    /**
     * The view must be non-null because setPresenter is called on it at once. The data source is
     * created here, so every instance reads remote data.
     */
    public ChannelListPresenter(ChannelListContract.View mView) {
        this.mView = mView;
        mChannelDataSource = new RemoteChannelDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        getChannelListRequest();
    }

    @Override
    public void getChannelListRequest() {
        mChannelDataSource.getChannelList(new ChannelDataSource.LoadChannelCallback() {
            @Override
            public void onChannelLoaded(List<CourseChannelBean> channelInfoList) {
                mView.refresh(channelInfoList);
            }

            @Override
            public void onChannelLoadedFail(int type, String message) {
                mView.showChannelListFail(type, message);
            }

            @Override
            public void onChannelLoadedError(String message) {
                mView.showChannelListError(message);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }
}
