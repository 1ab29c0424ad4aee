/*
 * A tab badge view that inflates LayoutIds.base_num_textview into itself, centred. It keeps
 * references to the label, background image, count bubble and wrapper, and every setter and getter
 * works on those references. The constructor must run initViews before any other method, because
 * every method dereferences those fields. Each method first offers its call, with its arguments,
 * to the static $surgeonFlag handler through InstrumentAPI.support and surgeon$dispatch. It runs
 * its own body only when the handler does not accept that key.
 */
package app.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.utils.CommonUtils;

public class BadgeView extends FrameLayout {

	private static transient ISurgeon $surgeonFlag;

	private TextView textView;

	private TextView countView;

	private ImageView bgView;

	private RelativeLayout wrapper;

	/**
	 * Kept only so initViews can inflate the layout with it.
	 */
	private Context context;

	public BadgeView(Context context) {
		super(context);
		// This must be assigned before initViews runs, because the inflate call there reads this
		// field.
		this.context=context;
		initViews();
	}

	private void initViews() {
		if (InstrumentAPI.support($surgeonFlag, "14")) {
			$surgeonFlag.surgeon$dispatch("14", new Object[]{this});
			return;
		}
		// The layout is inflated with no parent, so the centred WRAP_CONTENT params set below are
		// the ones that apply when it is added.
		View v = View.inflate(context, LayoutIds.base_num_textview, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(v,params);
		textView =(TextView) v.findViewById(ViewIds.text);
		bgView = (ImageView) v.findViewById(ViewIds.bg);
		countView = (TextView) v.findViewById(ViewIds.count);

		// setText(String) casts this view's params to LinearLayout.LayoutParams, so the wrapper's
		// parent in the layout must be a LinearLayout, or that cast throws.
		wrapper = (RelativeLayout) v.findViewById(ViewIds.wrapper);
	}

	public void setCount(int count){
		if (InstrumentAPI.support($surgeonFlag, "4")) {
			$surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(count)});
			return;
		}
		// Zero or negative counts hide the bubble entirely (GONE frees its space). For example, 7
		// shows "7" with 5dp side padding, while 150 shows "99+" with narrower 3dp padding,
		// because the text is three characters wide.
		if(count>0){
			countView.setVisibility(View.VISIBLE);
			if(count>99){
				countView.setText("99+");
				countView.setPadding(CommonUtils.dpToPx(3.0F), CommonUtils.dpToPx(1.0F), CommonUtils.dpToPx(3.0F), CommonUtils.dpToPx(1.0F));
			}else{
				countView.setText(""+count);
				countView.setPadding(CommonUtils.dpToPx(5.0F), CommonUtils.dpToPx(1.0F), CommonUtils.dpToPx(5.0F), CommonUtils.dpToPx(1.0F));
			}

		}else{
			countView.setVisibility(View.GONE);
		}
	}



	@Override
	public void setSelected(boolean selected) {
		if (InstrumentAPI.support($surgeonFlag, "15")) {
			$surgeonFlag.surgeon$dispatch("15", new Object[]{this, Boolean.valueOf(selected)});
			return;
		}
		// Selection is passed on to the label and the background so that their state-based
		// drawables and colours follow the tab.
		super.setSelected(selected);
		textView.setSelected(selected);
		bgView.setSelected(selected);
	}

	public void setText(String text){
		if (InstrumentAPI.support($surgeonFlag, "5")) {
			$surgeonFlag.surgeon$dispatch("5", new Object[]{this, text});
			return;
		}
		textView.setText(text);
		// The text is measured with a new Paint set to the label's text size, to find its pixel
		// width.
		Rect rect=new Rect();
		Paint paint=new Paint();
		paint.setTextSize(textView.getTextSize());
		paint.getTextBounds(text,0,textView.getText().length(),rect);
		int textWidth=rect.width();
		//取的wrapper布局的LinearLayout.LayoutParams样式
		LinearLayout.LayoutParams linearLayoutParams=
				(LinearLayout.LayoutParams)wrapper.getLayoutParams();
		// The wrapper width becomes the text width plus 31dp. For example, text measuring 40px,
		// with dpToPx(31.0F) giving 62px, yields 102px. The existing params object is changed in
		// place.
		linearLayoutParams.width=textWidth+CommonUtils.dpToPx(31.0F);
	}

	public void setTextBg(int drawableId){
		if (InstrumentAPI.support($surgeonFlag, "9")) {
			$surgeonFlag.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(drawableId)});
			return;
		}
		// The background is made visible before the image is set, because setting a drawable alone
		// does not change its visibility.
		showBgView();
		bgView.setImageResource(drawableId);
	}

	public void setTextDrawableTop(Drawable topDrawable){
		if (InstrumentAPI.support($surgeonFlag, "8")) {
			$surgeonFlag.surgeon$dispatch("8", new Object[]{this, topDrawable});
			return;
		}
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size; the top slot places the icon above the text.
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
		textView.setCompoundDrawables(null, topDrawable,null,null);
	}

	public void setText(int textId){
		if (InstrumentAPI.support($surgeonFlag, "6")) {
			$surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(textId)});
			return;
		}
		// Unlike setText(String), this overload does not resize the wrapper.
		textView.setText(textId);
	}
	public void showBgView(){
		if (InstrumentAPI.support($surgeonFlag, "11")) {
			$surgeonFlag.surgeon$dispatch("11", new Object[]{this});
			return;
		}
		bgView.setVisibility(View.VISIBLE);
	}

	/**
	 * The getters return the inner views themselves, so callers can style them directly.
	 */
	public TextView getmTextView() {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			return (TextView) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
		}
		return textView;
	}

	public ImageView getmBgView() {
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			return (ImageView) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
		}
		return bgView;
	}

	public TextView getmCountView() {
		if (InstrumentAPI.support($surgeonFlag, "3")) {
			return (TextView) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
		}
		return countView;
	}

    public void setTextColor(int textColor) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(textColor)});
            return;
        }
        // Only the label's colour changes; the count bubble keeps its own.
        textView.setTextColor(textColor);
    }
}
