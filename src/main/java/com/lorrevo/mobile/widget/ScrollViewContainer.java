/*
 * Stacks two scrolling children vertically and moves both by a shared offsetY. Dragging past the
 * bottom of the first reveals the second, and dragging past the top of the second returns to the
 * first. The children's touch listeners set canExpand and canCollapse, and dispatchTouchEvent
 * turns drags into offset changes and picks a settle direction on release. A Timer-driven handler
 * then steps offsetY to 0 or -contentHeight, and each change ends in requestLayout, where onLayout
 * places the children. The hosting Context must be an Activity implementing CallBackInterface,
 * which is told whenever the offset reaches either end.
 */
package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示的View为：父布局由两部分组成，第一部分和第二部分都是可滑动的ScrollView
 */
public class ScrollViewContainer extends RelativeLayout {

	private int contentWidth;// 整个控件的宽度
	int contentHeight;// 整个控件的高度
	private View firstView;
	private View secondView;

	private boolean initialized = false;// 是否已经初始化

	private float lastY;// 上一个位置
	float offsetY;// 控件滑动距离
	private VelocityTracker velocityTracker;

	/**
	 * Holds one of the STATE_ constants. The handler reads it on each tick to pick the step
	 * direction.
	 */
	int animState = 2;
	public static final int STATE_TO_BOTTOM = 0;
	public static final int STATE_TO_TOP = 1;
	public static final int STATE_IDLE = 2;

	boolean canExpand;// 是否可以下移展开
	boolean canCollapse;// 是否可以收缩

	public CallBackInterface callback;

	private int moveCount;
	int currentView = 0;// 当前view 0:view1 1:view2

	boolean firstTime = true;

	MyTimer timer;

	/**
	 * Receives one message per timer tick from MyTask, on the looper of the thread that created
	 * the view. Each tick moves offsetY SCROLL_STEP pixels toward the chosen end, clamps it there
	 * and records which child is now visible. When idle with a non-zero offset, it stops the
	 * timer.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (offsetY != 0) {
				if (animState == STATE_TO_BOTTOM) {
					offsetY -= SCROLL_STEP;
					if (offsetY <= -contentHeight) {
						offsetY = -contentHeight;
						animState = STATE_IDLE;
						currentView = 1;
						callback.onStateChanged(true);
						if (firstTime) {
							firstTime = false;
						}
					}
				} else if (animState == STATE_TO_TOP) {
					offsetY += SCROLL_STEP;
					if (offsetY >= 0) {
						offsetY = 0;
						animState = STATE_IDLE;
						currentView = 0;
						callback.onStateChanged(false);
					}
				} else {
					timer.stop();
				}
			}
			requestLayout();
		};
	};

	public ScrollViewContainer(Context context) {
		super(context);
		init();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Throws ClassCastException unless the context is an Activity implementing
		// CallBackInterface.
		callback = (CallBackInterface) ((Activity) getContext());
		timer = new MyTimer(handler);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			lastY = ev.getY();
			velocityTracker.addMovement(ev);
			moveCount = 0;

			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(ev);

			// canExpand reflects the previous event, because the child listeners run only in
			// super.dispatchTouchEvent, after this switch.
			if (canExpand && currentView == 0) {
				offsetY += ev.getY() - lastY;
				// Keeps the offset within -contentHeight..0 and reports which child fills the view
				// when either end is hit.
				if (offsetY > 0) {
					offsetY = 0;
					currentView = 0;
					callback.onStateChanged(false);
				} else if (offsetY < -contentHeight) {
					offsetY = -contentHeight;
					currentView = 1;
					callback.onStateChanged(true);
					if (firstTime) {
						firstTime = false;
					}
				}
				// Once the drag passes 8 pixels, the children get this event as a cancel, so the
				// inner ScrollView stops scrolling while the container moves.
				if (offsetY < -8) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				// 如果已移动view的行为
			} else if (canCollapse && currentView == 1) {
				offsetY += ev.getY() - lastY;
				if (offsetY < -contentHeight) {
					offsetY = -contentHeight;
					currentView = 1;
					callback.onStateChanged(true);
				} else if (offsetY > 0) {
					offsetY = 0;
					currentView = 0;
					callback.onStateChanged(false);
				}
				if (offsetY > 8 - contentHeight) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			} else {
				moveCount++;
			}

			lastY = ev.getY();
			requestLayout();
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			moveCount = -1;
			break;
		case MotionEvent.ACTION_UP:
			lastY = ev.getY();
			velocityTracker.addMovement(ev);
			// Velocity is in pixels per 700 ms. A negative value means an upward fling.
			velocityTracker.computeCurrentVelocity(700);
			float vy = velocityTracker.getYVelocity();
			if (offsetY == 0 || offsetY == -contentHeight) {
				break;// 状态稳定不需滚动
			} else if (Math.abs(vy) < 500) {// 速度较慢时，手动判断是否滚动到一半，如果中点以下则归位，中点以上自动回滚
				// A slow release settles on the nearer end. With contentHeight 1000, an offset of
				// -600 passes the -500 midpoint and animates to the second child.
				if (offsetY <= -contentHeight / 2) {
					animState = STATE_TO_BOTTOM;
				} else if (offsetY > -contentHeight / 2) {
					animState = STATE_TO_TOP;
				}
			} else if (vy < 0) {// 上滚
				animState = STATE_TO_BOTTOM;
			} else {// 下滚
				animState = STATE_TO_TOP;
			}

			// Ticks start at once with a 2 ms period. The stable-state break above skips this and
			// keeps the tracker for the next ACTION_DOWN to clear.
			timer.start(2);
			try {
				velocityTracker.recycle();
				velocityTracker = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer thread so no more ticks reach the handler after the view leaves the
		// window.
		timer.stop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The second child sits directly below the first. An offset of -contentHeight moves the
		// first out of view when it is as tall as the container.
		firstView.layout(0, (int) offsetY,
				contentWidth, (int) offsetY + firstView.getMeasuredHeight());
		secondView.layout(0, (int) offsetY + firstView.getMeasuredHeight(),
				contentWidth, (int) offsetY + firstView.getMeasuredHeight()
				+ secondView.getMeasuredHeight());
	}

	private OnTouchListener firstTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			ScrollView child = (ScrollView) v;
			// True only when the first ScrollView is scrolled to its very bottom. Returning false
			// lets the ScrollView still handle the touch.
			canExpand = child.getScrollY() == (child.getChildAt(0)
					.getMeasuredHeight() - child.getMeasuredHeight())
					&& currentView == 0;

			return false;
		}
	};

	private OnTouchListener secondTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			ScrollView child = (ScrollView) v;
			// True only when the second ScrollView is at its top while it is the shown child.
			canCollapse = child.getScrollY() == 0 && currentView == 1;

			return false;
		}
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Size and children are captured on the first measure only. The container needs at least
		// two children, both ScrollViews for the listener casts.
		if (!initialized) {
			initialized = true;
			contentHeight = getMeasuredHeight();
			contentWidth = getMeasuredWidth();
			firstView = getChildAt(0);
			secondView = getChildAt(1);
			secondView.setOnTouchListener(secondTouchListener);
			firstView.setOnTouchListener(firstTouchListener);
		}
	}

	public int getCurrentView() {
		return currentView;
	}

	/**
	 * Takes one of the STATE_ constants, which the handler reads on its next tick.
	 */
	public void setState(int state) {
		animState = state;
	}

	// 回调接口
	public interface CallBackInterface {
		void onStateChanged(boolean isReportView);
	}

	/**
	 * Pixels moved per timer tick.
	 */
	public static final float SCROLL_STEP = 8.5f;

	class MyTimer {
		private Timer timer;
		private MyTask task;
		private Handler handler;

		public MyTimer(Handler handler) {
			this.handler = handler;
			timer = new Timer();
		}

		// 启动计时器
		public void start(long time) {
			// Cancels any running task so only one task posts ticks. A timer that stop has
			// cancelled is replaced, because a cancelled Timer cannot schedule again.
			if (task != null) {
				task.cancel();
				task = null;
			}
			if (timer == null) {
				timer = new Timer();
			}
			task = new MyTask(handler);
			// 第二个参数为延时多长时间后开始，第三个参数为执行循环的时间间隔
			timer.schedule(task, 0, time);
		}

		// 结束计时器
		public void stop() {
			if (task != null) {
				task.cancel();
				task = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

		class MyTask extends TimerTask {
			private Handler handler;

			public MyTask(Handler handler) {
				this.handler = handler;
			}

			public void run() {
				handler.obtainMessage().sendToTarget();
			}

		}
	}

}
