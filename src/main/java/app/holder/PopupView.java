/*
 * Hosts one popup above a page as three full-size layers: a touch overlay at the bottom, a mask,
 * and a content container holding the popup content. Callers chain the setters for controller,
 * card model, style and open-popup model, optionally bindOverlayClick, then call show with a root
 * view. show builds either a nested ObleVelView for "container" cards or an ObleVelCardView,
 * attaches it, sizes the mask and padding from the style margin, and may animate it in. dismiss
 * destroys the bound card, removes the view (after an exit animation when styled), and reports the
 * close to the ClosePopupListener service. Touches that reach the overlay are passed on either to
 * other views of the activity content or to the page root.
 */
package app.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import app.card.CardComponent;
import app.event.Message2;
import app.log6.ActivityUtils;
import app.log6.AnimUtil;
import app.log6.ObleVelLogger;
import app.log6.ViewUtil;
import popup.ClosePopupListener;
import binder.MistCard;
import binder.MistView;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ContainerParams;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.container.PopupStyle;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.ClosePopupModel;
import me.ele.android.oblevel.model.OpenPopupModel;
import me.ele.android.oblevel.model.PopupCardStyle;
import me.ele.android.oblevel.model.RectOffset;
import me.ele.android.oblevel.model.RefreshItem;

public class PopupView extends FrameLayout {

	/**
	 * The page host used to attach cards, post events, close through the bridge and forward
	 * touches; it must be set before show, and before any touch on a normal popup.
	 */
	private PageHost controller;

	private CardModel cardModel;
	private PopupCardStyle cardStyle;
	private OpenPopupModel openPopupModel;

	private FrameLayout touchOverlay;
	private View maskView;
	private FrameLayout contentContainer;
	private View popupContent;

	/**
	 * The show or hide animation that is running, or null; it is kept so that starting a new one
	 * cancels the old one first.
	 */
	private Animator animator;
	/**
	 * Extra template data, usually the style's extraData, which is mirrored into the card model's
	 * render fields under "_extra_".
	 */
	private Map<String, Object> templateParams;

	public PopupView(@NonNull Context context) {
		this(context, null);
	}

	public PopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PopupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * Mirrors the params into the card model only when one exists, and setCardModel calls this
	 * again, so setCardModel and setCardStyle work in either order.
	 */
	private PopupView setTemplateParams(Map<String, Object> params) {
		this.templateParams = params;
		if (cardModel != null) {
			cardModel.getTemplateRenderFields().put("_extra_", templateParams);
		}
		return this;
	}

	/**
	 * cardStyle must be non-null here. Cancelling an earlier animation still runs its end
	 * callback, so cancelling a hide removes the view at once. When a hide animation ends, the
	 * content is removed and then this view, so the popup stays attached until the animation
	 * finishes.
	 */
	private void animatePopup(boolean isShow) {
		if (null != animator) {
			animator.cancel();
		}

		animator = AnimUtil.animate(popupContent, cardStyle.getAnimationType(), isShow, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				animator = null;
				ObleVelLogger.debugLog("PopupLayoutAdapter", "doAnim end isShow = " + isShow + ", parent = " + getParent());
				if (!isShow) {
					contentContainer.removeView(popupContent);
					ViewGroup parent = (ViewGroup) getParent();
					if (parent != null) {
						parent.removeView(PopupView.this);
					}
				}
			}
		});
	}

	/**
	 * Children are stacked bottom to top, so touches go first to the content container, then to
	 * the mask (which takes clicks only when colored), and only unconsumed touches reach the
	 * overlay.
	 */
	private void initViews() {
		setFitsSystemWindows(false);
		// add touchOverlay
		touchOverlay = new FrameLayout(getContext());
		addView(touchOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// add maskView
		maskView = new View(getContext());
		addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// add contentContainer
		contentContainer = new FrameLayout(getContext());
		addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		maskView.setBackgroundColor(Color.TRANSPARENT);

		// Always returns false, so the overlay does not consume the touch here, and the click
		// handler from bindOverlayClick can still run.
		touchOverlay.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				OpenPopupModel openPopupModel = getOpenPopupModel();
				// 禁止边距区域事件穿透
				if (openPopupModel != null && openPopupModel.forbidMarginEventThrough) {
					return false;
				}
				// A window-level popup is first detected from style.level. When the "isNewPopup"
				// switch is available, the parent not being a DetachAwareFrameLayout decides it
				// instead. A failing config lookup keeps the style-based value.
				boolean overlayEnabled = openPopupModel != null && openPopupModel.style != null && TextUtils.equals(openPopupModel.style.level, "window");
				ViewGroup parentView = (ViewGroup) getParent();
				try {
					if (ObleVelInitializer.getConfig().getAvailabilityCheck().isAvailable("isNewPopup")) {
						overlayEnabled = !(parentView instanceof DetachAwareFrameLayout);
					}
				} catch (Throwable ignore) {

				}
				if (overlayEnabled) {
					if (openPopupModel != null && !openPopupModel.isTransparentGestures) {
						ViewGroup viewGroup = (ViewGroup) ViewUtil.getContentView(ActivityUtils.getActivity(getContext()));
						// Tries the content children from topmost to bottom, skipping this popup's
						// own parent, and stops at the first child that handles the event; with
						// children [page, sheet, popupParent], sheet is tried first, then page.
						for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
							View child = viewGroup.getChildAt(i);
							if (child == parentView) {
								continue;
							}
							if (child.dispatchTouchEvent(event)) {
								break;
							}
						}
					}

					// Only ACTION_DOWN triggers the notice, so a gesture sends at most one
					// broadcast.
					if (null != event && event.getAction() == MotionEvent.ACTION_DOWN && null != openPopupModel && openPopupModel.isNeedTouchNotification) {//是否需要通知蒙层区域的touch事件
						ObleVelLogger.debugLog("ObleVelPopupView", "弹窗的触摸事件event==" + event);
						notifyTouchOutside(openPopupModel);
					}
				} else {
					// 普通弹层：事件交给页面根视图分发
					ViewGroup pageRootView = (ViewGroup) controller.getRootController().getView();
					pageRootView.dispatchTouchEvent(event);
				}

				return false;
			}
		});
	}

	/**
	 * These three overrides keep the default touch handling and only log each result.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = super.dispatchTouchEvent(ev);
		ObleVelLogger.debugLog("PopupView", "dispatchTouchEvent ret = " + ret);
		return ret;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = super.onInterceptTouchEvent(ev);
		ObleVelLogger.debugLog("PopupView", "onInterceptTouchEvent ret = " + ret);
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event);
		ObleVelLogger.debugLog("PopupView", "onTouchEvent ret = " + ret);
		return ret;
	}

	public CardModel getCardModel() {
		return cardModel;
	}

	public OpenPopupModel getOpenPopupModel() {
		return openPopupModel;
	}

	public PopupCardStyle getPopupCardStyle() {
		return cardStyle;
	}

	public PopupView setController(PageHost controller) {
		this.controller = controller;
		return this;
	}

	public void dismissAnimated() {
		dismiss(true);
	}

	/**
	 * Returns early when show has not created content. A card view is unbound from its model and
	 * destroyed first, then removed by the exit animation when withAnim is set and a style exists,
	 * or removed at once otherwise. A nested ObleVelView is asked to close itself instead. Once
	 * content exists, the close is always reported, with popupName and closedPopupId only when a
	 * card model is set.
	 */
	public void dismiss(boolean withAnim) {
		ObleVelLogger.debugLog("PopupLayoutAdapter", "popupView dissmiss realPopupView = " + Objects.hashCode(popupContent));

		if (null == popupContent) {
			return;
		}
		if (popupContent instanceof ObleVelCardView) {
			CardComponent component = ((ObleVelCardView) popupContent).getBindCard();
			if (component != null) {
				component.getCardModel().bindCard(null);
				component.destroy();
			}
			if (withAnim && cardStyle != null) {
				animatePopup(false);
			} else {
				contentContainer.removeView(popupContent);
				ViewGroup parent = (ViewGroup) getParent();
				if (parent != null) {
					parent.removeView(this);
				}
			}
		} else {
			((ObleVelView) popupContent).closePopup(withAnim);
		}

		//将自己的参数传递出去
		ClosePopupModel model = new ClosePopupModel();
		if(null!=cardModel){
			model.popupName=cardModel.getPopupName();
			model.closedPopupId=cardModel.getPopupId();
		}
		// The service is looked up on every dismiss; if none is registered, the close goes
		// unreported.
		ClosePopupListener closePopupService = ObleVelInitializer.getService(ClosePopupListener.class);
		if (null != closePopupService) {
			closePopupService.closePopup(controller, model);
		}
	}

	/**
	 * Sends a local broadcast carrying the popup name and id in a TemplateObject; any throwable,
	 * including one from a null model, is logged and swallowed.
	 */
	public void notifyTouchOutside(OpenPopupModel model) {
		try {
			Intent intent = new Intent("on-touch-popup-margin-area");
			TemplateObject param = new TemplateObject();
			param.put("popupName", model.popupName);
			param.put("id",model.id);
			intent.putExtra("params", param);
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		} catch (Throwable t) {
			t.printStackTrace();
			ObleVelLogger.debugLog("ObleVelPopupView", "弹窗的触摸通知异常：" + t);
		}

	}

	/**
	 * Reads the open-popup model once, so setOpenPopupModel must come first; with no model, or
	 * with transparent gestures, no handler is set. Setting a click listener makes the overlay
	 * clickable. The event reaches the card only when it is a MistCard that has a content view.
	 */
	public PopupView bindOverlayClick() {
		OpenPopupModel openPopupModel = getOpenPopupModel();
		if (openPopupModel == null || openPopupModel.isTransparentGestures) {
			return this;
		}
		// Intercept user actions.
		touchOverlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CardModel cardModel = getCardModel();
				if (cardModel == null || cardModel.getBindCard() == null) {
					return;
				}
				CardComponent bindCard = cardModel.getBindCard();
				if (!(bindCard instanceof MistCard)) {
					return;
				}
				MistView mistView = ((MistCard) bindCard).getContentView();
				if (mistView == null) {
					return;
				}
				mistView.sendEvent("on-click-popup-margin-area", Collections.singletonMap("popupName", cardModel.getPopupName()));
			}
		});
		return this;
	}

	/**
	 * cardModel must be set first. A "container" card builds a nested ObleVelView that gets its
	 * mask, margin and animation through PopupStyle, so this view's own mask is hidden.
	 */
	public void show(final ViewGroup rootView) {
		if (TextUtils.equals(cardModel.getType(), "container")) {
			RefreshItem refreshItem = ObleVelController.createTabRefreshItem((ObleVelController) controller, cardModel.getConvertedPageModel());
			// The refresh item gets the template params as JSON, or an empty JSONObject when none
			// were set.
			refreshItem.setParams(templateParams == null ? new JSONObject() : new JSONObject(templateParams));
			refreshItem.setEventName("refreshPopup");
			final ObleVelView oblevelView = new ObleVelView(rootView.getContext());
			ContainerParams containerParams = new ContainerParams();
			PopupStyle popupStyle = new PopupStyle();
			if (cardStyle != null) {
				popupStyle.setAnimationType(cardStyle.getAnimationType());
				popupStyle.setMargin(cardStyle.margin);
				if (cardStyle.mask != null) {
					popupStyle.setMaskColor(cardStyle.mask.color);
				}
				popupStyle.setDisableAutoClose(cardStyle.disableAutoClose);

				if (!TextUtils.isEmpty(cardStyle.contentBackgroundColor)) {
					containerParams.setBackgroundColor(cardStyle.contentBackgroundColor);
				}
				popupStyle.setCornerRadius(cardStyle.cornerRadius);
			}
			containerParams.setPopup(popupStyle);
			oblevelView.attachCard(controller, refreshItem, cardModel, containerParams);
			oblevelView.setOnPopupClosed(new Runnable() {
				@Override
				public void run() {
					oblevelView.destroy();
					ViewGroup parent = (ViewGroup) getParent();
					if (parent != null) {
						parent.removeView(PopupView.this);
					}
				}
			});

			// The view must exist before its controller refreshes the page model and loads the
			// initial data.
			oblevelView.ensureViewCreated();
			((ObleVelController) oblevelView.getObleVelContext()).refreshPage(cardModel.getConvertedPageModel());
			((ObleVelController) oblevelView.getObleVelContext()).initPageData();

			maskView.setVisibility(View.GONE);
			popupContent = oblevelView;
		} else {
			ObleVelCardView cardView = new ObleVelCardView(getContext());
			cardView.attachContainer(controller);
			cardView.bindType(cardModel.getViewType(), cardModel.getType());
			cardView.updateCardModel(cardModel);
			// The card stays invisible until the checks below run; with no style it is made
			// visible at once.
			cardView.setVisibility(INVISIBLE);       // 开始时设为INVISIBLE
			popupContent = cardView;
			maskView.setVisibility(View.VISIBLE);
		}
		popupContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentContainer.addView(popupContent);
		rootView.addView(this);

		ObleVelLogger.debugLog("PopupLayoutAdapter", "show realPopupView = " + popupContent.hashCode());
		// A nested container gets its margin, mask and animation through PopupStyle, so the rest
		// of show applies only to card content.
		if (popupContent instanceof ObleVelView) {
			return;
		}
		if (null == cardStyle) {        // 不带style的数据在此设置为VISIBLE
			popupContent.setVisibility(VISIBLE);
			return;
		}
		RectOffset margin = cardStyle.margin;
		if (margin != null) {
			// The same dp inset pads the content and offsets the mask, so a top margin of 100 dp
			// leaves a 100 dp strip where only the overlay receives touches.
			contentContainer.setPadding(ViewUtil.dpToPxInt(margin.getLeft()), ViewUtil.dpToPxInt(margin.getTop()), ViewUtil.dpToPxInt(margin.getRight()), ViewUtil.dpToPxInt(margin.getBottom()));
			LayoutParams maskParams = (LayoutParams) maskView.getLayoutParams();
			maskParams.topMargin = ViewUtil.dpToPxInt(margin.getTop());
			maskParams.leftMargin = ViewUtil.dpToPxInt(margin.getLeft());
			maskParams.bottomMargin = ViewUtil.dpToPxInt(margin.getBottom());
			maskParams.rightMargin = ViewUtil.dpToPxInt(margin.getRight());
			maskView.requestLayout();
		}
		// A color that cannot be parsed leaves the mask transparent, and a style with no mask
		// keeps the transparent background from initViews.
		int maskcolor = Color.TRANSPARENT;
		if (cardStyle.mask != null) {
			try {
				maskcolor = Color.parseColor(cardStyle.mask.color);
			} catch (Exception e) {
				// ignore
			}
			maskView.setBackgroundColor(maskcolor);
		}
		// 透明蒙层不可点击
		if (maskcolor == Color.TRANSPARENT) {
			maskView.setOnClickListener(null);
			maskView.setClickable(false);
		} else {
			// Unless auto-close is disabled, asks the root bridge to close this popup with
			// animation; a failed close is only logged. The on-click-popup-mask event is posted to
			// the page event bus either way.
			maskView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!cardStyle.disableAutoClose) {
						try {
							ObleVelLogger.infoLog("PopupView", "onClick mask to closePopup, openPopupModel = " + openPopupModel);
							ClosePopupModel closePopupModel = new ClosePopupModel();
							closePopupModel.popupName = cardModel.getPopupName();
							closePopupModel.closedPopupId = cardModel.getPopupId();
							closePopupModel.animation = true;
							closePopupModel.id = openPopupModel.id;
							PopupView.this.controller.getRootController().getBridge().closePopup(closePopupModel);
						} catch (Throwable e) {
							ObleVelLogger.logError("PopupView", "closePopup onClick mask error", e);
						}
					}
					Message2 message = Message2.ofPage("on-click-popup-mask");
					message.setData(Collections.singletonMap("popupName", cardModel.getPopupName()));
					PopupView.this.controller.getEventBus().post(message);
				}
			});
		}
		if (!TextUtils.isEmpty(cardStyle.getAnimationType())) {
			// Posted, so the entry animation starts on a later main-thread turn rather than inside
			// show.
			post(new Runnable() {
				@Override
				public void run() {
					animatePopup(true);
				}
			});
		}
	}

	public PopupView setCardModel(CardModel cardModel) {
		this.cardModel = cardModel;
		setTemplateParams(templateParams);
		return this;
	}

	/**
	 * A null style also clears the template params; otherwise they become the style's extraData,
	 * replacing any earlier value.
	 */
	public PopupView setCardStyle(PopupCardStyle cardStyle) {
		this.cardStyle = cardStyle;
		if (cardStyle != null) {
			setTemplateParams(cardStyle.extraData);
		} else {
			setTemplateParams(null);
		}
		return this;
	}

	/**
	 * Touch handling and mask clicks read this field when they run, but bindOverlayClick reads it
	 * at call time.
	 */
	public PopupView setOpenPopupModel(OpenPopupModel popupModel) {
		this.openPopupModel = popupModel;
		return this;
	}
}
