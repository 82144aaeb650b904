/*
 * Draws a header of step markers, with an animated marker on the active step and static icons on
 * the others. Both constructors inflate the layout into the view itself, bind the child views and
 * then call refreshStep, which reads the current account's authentication flag to choose step 1 or
 * 2. setStep can later override that choice from outside, as the hosting activity does.
 */
package com.evmera.account.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;

public class RegisterStepView extends LinearLayout {

    protected ImageView stepOneIcon;
    protected TextView stepOneTitle;
    protected TextView stepOneLabel;
    protected ImageView stepOneAnimIcon;
    protected TextView stepOneNumber;
    protected TextView stepOneSubtitle;
    protected TextView leftDivider;
    protected ImageView stepTwoIcon;
    protected TextView stepTwoText;
    protected TextView rightDivider;
    protected TextView stepThreeText;
    protected ImageView stepThreeIcon;
    protected TextView stepFourLabel;
    protected TextView stepFourText;
    private AnimationDrawable stepOneAnimation;
    private AnimationDrawable stepTwoAnimation;
    private Context context = null;

    /**
     * Passes a null attribute set, so XML attributes never apply to views built through this
     * constructor.
     */
    public RegisterStepView(Context context){
        super(context, null);
        this.context = context;
        initViews();
    }
    public RegisterStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_register_step, this);
        stepOneIcon = (ImageView) findViewById(R.id.iv_step_one);
        stepOneTitle = (TextView) findViewById(R.id.tv_step_one_title);
        stepOneLabel = (TextView) findViewById(R.id.tv_step_one_label);
        stepOneAnimIcon = (ImageView) findViewById(R.id.iv_step_one_anim);
        stepOneNumber = (TextView) findViewById(R.id.tv_step_one_number);
        stepOneSubtitle = (TextView) findViewById(R.id.tv_step_one_subtitle);
        leftDivider= (TextView) findViewById(R.id.tv_left_divider);

        stepTwoIcon = (ImageView) findViewById(R.id.iv_step_two);
        stepTwoText = (TextView) findViewById(R.id.tv_step_two);
        rightDivider= (TextView) findViewById(R.id.tv_right_divider);
        stepThreeText = (TextView) findViewById(R.id.tv_step_three);
        stepThreeIcon = (ImageView) findViewById(R.id.iv_step_three);
        stepFourLabel = (TextView) findViewById(R.id.tv_step_four_label);
        stepFourText = (TextView) findViewById(R.id.tv_step_four);

        // Runs during construction, so UserAccount must already hold user info when this view is
        // created or inflated.
        refreshStep();
    }

    public void refreshStep() {
        // An account that is not authenticated gives step 1; an authenticated one gives step 2.
        if(!UserAccount.getInstance().getUserInfo().isAuthentication()){
            setStep(1);
        }else{
            setStep(2);
        }
    }

    /**
     * Only 1 and 2 change anything; any other value leaves the markers as they were.
     */
    public void setStep(int type){
        if(1 == type){
            // The cast below only works if anim_step_loading is an animation drawable, since
            // getBackground returns whatever was just set. Clearing the image keeps a foreground
            // picture from covering the animated background.
            stepOneAnimIcon.setBackgroundResource(R.drawable.anim_step_loading);
            stepOneAnimation = (AnimationDrawable) stepOneAnimIcon.getBackground();
            stepOneAnimIcon.setImageResource(0);
            stepOneAnimation.start();

            // Resetting the background removes any animation left on step two, which matters when
            // going from step 2 back to step 1.
            stepTwoIcon.setBackgroundResource(0);
            stepTwoIcon.setImageResource(R.drawable.ic_step_undone);

            stepOneNumber.setTextColor(0xFF07A9FA);
            stepTwoText.setTextColor(0xFFCCCCCC);

            leftDivider.setBackgroundResource(R.color.divider_normal);
            rightDivider.setBackgroundResource(R.color.divider_normal);

            stepThreeText.setBackgroundResource(R.color.divider_normal);
            stepFourText.setBackgroundResource(R.color.divider_normal);

        }else if(2 == type){
            // The done icon becomes the image and the background reset drops the animated
            // drawable, so the step one marker stops moving.
            stepOneAnimIcon.setImageResource(R.drawable.ic_step_done);
            stepOneAnimIcon.setBackgroundResource(0);

            stepTwoIcon.setBackgroundResource(R.drawable.anim_step_loading);
            stepTwoAnimation = (AnimationDrawable) stepTwoIcon.getBackground();
            stepTwoIcon.setImageResource(0);
            stepTwoAnimation.start();

            stepOneNumber.setTextColor(0xFFCCCCCC);
            stepTwoText.setTextColor(0xFF07A9FA);

            // In step 2 both dividers take the selected color, while the step three and four
            // elements stay normal in both cases.
            leftDivider.setBackgroundResource(R.color.divider_selected);
            rightDivider.setBackgroundResource(R.color.divider_selected);

            stepThreeText.setBackgroundResource(R.color.divider_normal);
            stepFourText.setBackgroundResource(R.color.divider_normal);
        }
    }

}
