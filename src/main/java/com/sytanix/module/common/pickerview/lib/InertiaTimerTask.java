/*
 * Runs repeatedly on a timer to carry a fling on the wheel: each tick moves its scroll offset by a
 * step taken from the current velocity, eases that velocity 20 toward zero and posts a redraw;
 * once the speed is 20 or below it cancels the pending future and posts a smooth-scroll message so
 * the wheel settles.
 */
package com.sytanix.module.common.pickerview.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    float currentVelocity;
    final float velocityY;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float velocity) {
        super();
        this.loopView = loopview;
        this.velocityY = velocity;
        // Sentinel meaning the starting velocity has not yet been clamped to ±2000.
        this.currentVelocity = Integer.MAX_VALUE; // 最大值
    }

    @Override
    public final void run() {
	//如果没有最大值被赋值，则赋值，并判断滚动方向
        if(currentVelocity == Integer.MAX_VALUE){
            if(Math.abs(velocityY) > 2000F) {
                if(velocityY > 0.0F){
                    currentVelocity = 2000F;
                } else{
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY ;
            }
        }
        if(Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F){
            //结束滚动
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(WheelView.MSG_SMOOTH_SCROLL);
            return;
        }
        // Step in pixels per tick: 2000 gives 20, and 500 gives 5.
        int i = (int)((currentVelocity * 10F) / 1000F);
        loopView.totalScrollY -= i;
        if(!loopView.isLoop){
        	float itemHeight = loopView.itemHeight;
        	float top = (- loopView.initPosition) * itemHeight;
        	float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
        	// Near an edge, the bound becomes the offset before this step, so a move toward that
        	// edge is undone and bounces back at 40.
        	if(loopView.totalScrollY - itemHeight * 0.3 < top){
        		top = loopView.totalScrollY + i;
        	}else if(loopView.totalScrollY + itemHeight * 0.3 > bottom){
        		bottom = loopView.totalScrollY + i;
        	}
        	
            if(loopView.totalScrollY <= top){//滑动到最顶端
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            }else if(loopView.totalScrollY >= bottom){
            	loopView.totalScrollY = (int) bottom;
            	currentVelocity = -40F;
            }
        }
        if(currentVelocity < 0.0F){
            currentVelocity += 20F;
        }else{
            currentVelocity -= 20F;
        }
        loopView.handler.sendEmptyMessage(WheelView.MSG_INVALIDATE);
        
    }
}
