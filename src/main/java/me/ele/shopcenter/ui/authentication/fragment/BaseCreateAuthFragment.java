/*
 * Base for the authentication creation screens. It draws a three-stage progress header: a title
 * with a tip, then a certificate icon and an identify icon joined by a left line and a right line.
 * In onActivityCreated, the value from getLayoutId is matched against the STEP constants, and the
 * matching Step subclass restyles the bound header views. The Step subclasses rely on the @Bind
 * fields already being filled at that point. Subclasses also get openImageSelector, which opens
 * SelectImageActivity with request code 1003.
 */
package me.ele.shopcenter.ui.authentication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.authentication.SelectImageActivity;

public abstract class BaseCreateAuthFragment extends BaseFragment {

  /**
   * Stage codes compared in showStep: 1 greys the whole header, 2 highlights the certificate side,
   * and 3 highlights both sides.
   */
  public static final int STEP_START = 1;
  public static final int STEP_CERTIFICATE = 2;
  public static final int STEP_IDENTIFY = 3;
  @Bind(R.id.tv_certificate)
  TextView tvCertificate;
  @Bind(R.id.tv_title)
  TextView tvTitle;
  @Bind(R.id.tv_identify)
  TextView tvIdentify;
  @Bind(R.id.tv_title_tip)
  TextView tvTitleTip;
  @Bind(R.id.layout_progress)
  LinearLayout layoutProgress;
  @Bind(R.id.view_line_left)
  View viewLineLeft;
  @Bind(R.id.iv_identify)
  ImageView ivIdentify;
  @Bind(R.id.view_line_right)
  View viewLineRight;
  @Bind(R.id.iv_certificate)
  ImageView ivCertificate;
  @Bind(R.id.layout_progress_tip)
  LinearLayout layoutProgressTip;

  /**
   * A new Step is built on each call. Any value other than 1, 2 or 3 leaves currentStep null, so
   * nothing is restyled and the layout keeps its own defaults. For example, 2 selects
   * StepCertificate, which turns the left line blue.
   */
  private void showStep(int step) {
    Step currentStep = null;
    if (step == STEP_START) {
      currentStep = new StepStart();
    } else if (step == STEP_CERTIFICATE) {
      currentStep = new StepCertificate();
    } else if (step == STEP_IDENTIFY) {
      currentStep = new StepIdentify();
    }

    if (currentStep != null) {
      currentStep.apply();
    }
  }

  /**
   * Its result goes straight into showStep, so the header is restyled only when it equals one of
   * the STEP constants.
   */
  public abstract int getLayoutId();

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    showStep(getLayoutId());
  }

  /**
   * Each subclass sets all ten header views itself, so the result of apply does not depend on an
   * earlier stage. Being an inner class lets apply reach the bound fields and getResources, which
   * need the fragment attached.
   */
  private abstract class Step {

    public abstract void apply();
  }

  /**
   * Shows the title and tip, and greys both lines, both icons and both labels.
   */
  private class StepStart extends Step {

    @Override
    public void apply() {
      tvTitle.setVisibility(View.VISIBLE);
      tvTitleTip.setVisibility(View.VISIBLE);
      layoutProgress.setVisibility(View.VISIBLE);
      layoutProgressTip.setVisibility(View.VISIBLE);
      viewLineLeft.setBackgroundColor(getResources().getColor(R.color.grey_line));
      viewLineRight.setBackgroundColor(getResources().getColor(R.color.grey_line));
      ivIdentify.setImageResource(R.drawable.img_authentication_identify_default);
      tvIdentify.setTextColor(getResources().getColor(R.color.grey_text));
      ivCertificate.setImageResource(R.drawable.img_authentication_certificate_default);
      tvCertificate.setTextColor(getResources().getColor(R.color.grey_text));
    }
  }

  /**
   * Hides the title and tip, and turns the left line and the certificate icon and label blue. The
   * right line and the identify side stay grey.
   */
  private class StepCertificate extends Step {

    @Override
    public void apply() {
      tvTitle.setVisibility(View.GONE);
      tvTitleTip.setVisibility(View.GONE);
      layoutProgress.setVisibility(View.VISIBLE);
      layoutProgressTip.setVisibility(View.VISIBLE);
      viewLineLeft.setBackgroundColor(getResources().getColor(R.color.blue));
      viewLineRight.setBackgroundColor(getResources().getColor(R.color.grey_line));
      ivIdentify.setImageResource(R.drawable.img_authentication_identify_default);
      tvIdentify.setTextColor(getResources().getColor(R.color.grey_text));
      ivCertificate.setImageResource(R.drawable.img_authentication_certificate);
      tvCertificate.setTextColor(getResources().getColor(R.color.blue));
    }
  }

  /**
   * Hides the title and tip, and turns both lines, both icons and both labels blue.
   */
  private class StepIdentify extends Step {

    @Override
    public void apply() {
      tvTitle.setVisibility(View.GONE);
      tvTitleTip.setVisibility(View.GONE);
      layoutProgress.setVisibility(View.VISIBLE);
      layoutProgressTip.setVisibility(View.VISIBLE);
      viewLineLeft.setBackgroundColor(getResources().getColor(R.color.blue));
      viewLineRight.setBackgroundColor(getResources().getColor(R.color.blue));
      ivIdentify.setImageResource(R.drawable.img_authentication_identify);
      tvIdentify.setTextColor(getResources().getColor(R.color.blue));
      ivCertificate.setImageResource(R.drawable.img_authentication_certificate);
      tvCertificate.setTextColor(getResources().getColor(R.color.blue));
    }
  }

  /**
   * The chosen image comes back through onActivityResult under request code 1003, so a subclass
   * reading it must match that code.
   */
  protected void openImageSelector() {
    startActivityForResult(new Intent(getActivity(), SelectImageActivity.class), 1003);
  }
}
