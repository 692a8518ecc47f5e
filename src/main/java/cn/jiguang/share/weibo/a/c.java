/*
 * Builds a share-editing screen entirely in code: a right-aligned user name, a text box capped at
 * 140 characters with a remaining-count label, an optional image thumbnail with a check mark and
 * divider, and an orange share button. Callers pass the share params through a(ShareParams), and
 * optionally a callback through a(i), before onCreate runs. a(ShareParams) decides hasImage, which
 * then fixes the layout heights and whether the thumbnail views are built at all. onCreate sets
 * the text padding, looks up the user name from the platform, then builds the view tree and hands
 * it to activity.setContentView.
 */
package cn.jiguang.share.weibo.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.utils.AndroidUtils;
import cn.jiguang.share.android.utils.BitmapUtil;
import cn.jiguang.share.android.utils.ResourcesManager;
import cn.jiguang.share.weibo.a_2;

import java.io.File;

public class c extends a {
    private EditText editText;
    private Button shareButton;
    ImageView checkMark;
    TextView counter;
    private ImageView thumbnail;
    TextView userNameView;
    /**
     * Must be non-null by the time onCreate runs, since initEditText, initCounter and the
     * thumbnail code call its getters without a check.
     */
    ShareParams shareParams;
    String userName;
    AbsPlatform platform;
    i callback;
    /**
     * Holds 10dp in pixels and is shared by the edit box's padding on all sides and the counter's
     * right and bottom padding, so the count lines up with the text inset.
     */
    private int textPadding;
    /**
     * Set only by a(ShareParams); it picks 200dp or 120dp for the edit area and decides whether
     * the thumbnail, check mark and divider are created.
     */
    private boolean hasImage = false;
    /**
     * This starts as a copy of hasImage when the params are set.
     */
    boolean imageChecked = true;

    /**
     * All sizes are raw pixels as given; a strokeWidth of 0 skips the border, which the button
     * backgrounds rely on, while the edit area passes a 3px stroke with 10px corners.
     */
    private Drawable roundedDrawable(int strokeWidth, int cornerRadius, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * Builds the root vertical layout and makes it the activity's content, so it must run after
     * textPadding and userName are set.
     */
    private void initView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.parseColor("#ededed"));
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The view from a() is added first so it sits above the body in the vertical stack.
        linearLayout.addView(a());
        View bottomView = createBody();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The body gets 15dp margins on top, left and right only; its bottom edge runs to the
        // screen edge.
        int padding = AndroidUtils.dp2px(getContext(), 15);
        params.topMargin = padding;
        params.rightMargin = padding;
        params.leftMargin = padding;
        bottomView.setLayoutParams(params);
        linearLayout.addView(bottomView);
        activity.setContentView(linearLayout);
    }

    /**
     * Stacks the user name label, the edit area and the share button vertically in that order.
     */
    private View createBody() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.userNameView = new TextView(getContext());
        this.userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        this.userNameView.setTextColor(Color.parseColor("#787878"));
        this.userNameView.setEllipsize(TextUtils.TruncateAt.END);
        this.userNameView.setSingleLine(true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.userNameView.setLayoutParams(params);
        this.userNameView.setGravity(Gravity.RIGHT);
        // With no user name found in onCreate, the label starts blank; only when d is an a_2 is a
        // d built from this instance handed to its a() method.
        if (!TextUtils.isEmpty(this.userName)) {
            this.userNameView.setText(this.userName);
        } else if (d instanceof a_2) {
            a_2 weibo = (a_2) d;
            weibo.a(new d(this));
        }
        linearLayout.addView(this.userNameView);
        linearLayout.addView(createEditArea());
        this.shareButton = new Button(getContext());
        // The share button spans the full width and is 45dp tall.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(getContext(), 45));

        // Levels above Jelly Bean use setBackground; older levels fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            this.shareButton.setBackground(createButtonBackground());
        } else {
            this.shareButton.setBackgroundDrawable(createButtonBackground());
        }
        this.shareButton.setText("分享");
        this.shareButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        this.shareButton.setTextColor(Color.WHITE);
        this.shareButton.setGravity(Gravity.CENTER);
        this.shareButton.setLayoutParams(buttonParams);
        this.shareButton.setOnClickListener(new f(this));
        linearLayout.addView(this.shareButton);
        return linearLayout;
    }

    private View createEditArea() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // For example, with an image the area is 200dp: the 120dp edit box on top leaves 80dp
        // below for the thumbnail row.
        int height = hasImage ? AndroidUtils.dp2px(getContext(), 200) : AndroidUtils.dp2px(getContext(), 120);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.topMargin = params.bottomMargin = AndroidUtils.dp2px(getContext(), 15);
        relativeLayout.setLayoutParams(params);
        // Grey 3px border, 10px corners and a white fill frame the text and thumbnail together.
        Drawable drawable = roundedDrawable(3, 10, Color.parseColor("#99A6A6A6"), Color.WHITE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            relativeLayout.setBackground(drawable);
        } else {
            relativeLayout.setBackgroundDrawable(drawable);
        }
        // The edit box (id 1) must exist before the counter is built, and the counter is drawn
        // over its bottom-right corner.
        initEditText();
        relativeLayout.addView(editText);
        initCounter();
        relativeLayout.addView(counter);
        if (hasImage) {
            this.thumbnail = new ImageView(getContext());
            // Id 3 is what the check mark and the divider anchor to, so it must be set before
            // their rules are used.
            this.thumbnail.setId(3);
            int padding = AndroidUtils.dp2px(getContext(), 5);
            // The thumbnail is 80dp minus 5dp on each side; at a density of 2 that is 160 − 2 × 10
            // = 140 pixels square, which with its 5dp margins fills the 80dp row.
            int size = AndroidUtils.dp2px(getContext(), 80) - 2 * padding;
            RelativeLayout.LayoutParams thumbnailParams = new RelativeLayout.LayoutParams(size, size);
            thumbnailParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            thumbnailParams.bottomMargin = padding;
            thumbnailParams.leftMargin = padding;
            thumbnailParams.topMargin = padding;
            this.thumbnail.setLayoutParams(thumbnailParams);
            this.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            String imagePath = this.shareParams.getImagePath();
            Bitmap bitmap = this.shareParams.getImageData();
            byte[] bytes = null;
            try {
                // A non-empty path wins and the bitmap is ignored, matching the choice
                // a(ShareParams) made; 32768 is the limit argument passed to both BitmapUtil
                // calls.
                if (!TextUtils.isEmpty(imagePath)) {
                    bytes = BitmapUtil.fileTothumbData(imagePath, 32768);
                } else {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bytes = BitmapUtil.bitmapToByte(bitmap, 32768);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (bytes != null) {
                this.thumbnail.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
            this.thumbnail.setOnClickListener(new g(this));
            relativeLayout.addView(this.thumbnail);
            this.checkMark = new ImageView(getContext());
            // Leaving the check mark non-clickable lets taps on it, where it overlaps the
            // thumbnail's corner, reach the thumbnail's listener instead.
            this.checkMark.setClickable(false);
            int checkSize = AndroidUtils.dp2px(getContext(), 22);
            RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(checkSize, checkSize);
            this.checkMark.setLayoutParams(checkParams);
            // If the asset cannot be loaded the check mark stays empty but still takes its 22dp
            // square.
            Drawable checkDrawable = ResourcesManager.getDrawableFromAssest(getContext(), "checkbox.png", false);
            if (checkDrawable != null) {
                this.checkMark.setImageDrawable(checkDrawable);
            }
            int checkPadding = AndroidUtils.dp2px(getContext(), 2);
            this.checkMark.setPadding(checkPadding, checkPadding, checkPadding, checkPadding);
            checkParams.addRule(RelativeLayout.ALIGN_RIGHT, 3);
            checkParams.addRule(RelativeLayout.ALIGN_BOTTOM, 3);
            this.checkMark.setScaleType(ImageView.ScaleType.FIT_XY);
            relativeLayout.addView(this.checkMark);
            View lineView = new View(getContext());
            lineView.setBackgroundColor(Color.parseColor("#99A6A6A6"));
            // The divider is 3 pixels, not dp, and sits directly above the thumbnail, separating
            // the text from the image row.
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 3);
            lineParams.addRule(RelativeLayout.ABOVE, 3);
            lineView.setLayoutParams(lineParams);
            relativeLayout.addView(lineView);
        }
        return relativeLayout;
    }

    /**
     * The share text goes in with a 140-character input limit. textPadding must already be set by
     * onCreate.
     */
    private void initEditText() {
        this.editText = new EditText(getContext());
        this.editText.setId(1);
        // With an image the box is held to 120dp so the thumbnail row fits under it; without one
        // it fills the whole area.
        ViewGroup.LayoutParams params = hasImage ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(getContext(), 120)) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String shareText = this.shareParams.getText();
        this.editText.setPadding(this.textPadding, this.textPadding, this.textPadding, this.textPadding);
        this.editText.setLayoutParams(params);
        // Null or empty share text starts the box empty, so the counter and the box agree at 140.
        this.editText.setText(TextUtils.isEmpty(shareText) ? "" : shareText);
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});

        this.editText.setBackgroundColor(Color.TRANSPARENT);
        this.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

        this.editText.setGravity(Gravity.TOP);
        this.editText.addTextChangedListener(new h(this));
    }

    /**
     * Places the count at the parent's bottom-right corner and starts it from the share text's
     * length.
     */
    private void initCounter() {
        String shareText = this.shareParams.getText();
        this.counter = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.counter.setLayoutParams(params);
        this.counter.setPadding(0, 0, this.textPadding, this.textPadding);
        this.counter.setTextColor(Color.BLACK);
        this.counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        // For example, a 30-character share text starts the counter at 140 − 30 = 110; null or
        // empty text gives 140.
        int remaining = 140 - (TextUtils.isEmpty(shareText) ? 0 : shareText.length());
        this.counter.setText(String.valueOf(remaining));
    }

    /**
     * StateListDrawable uses the first state that matches, so the WILD_CARD normal state must stay
     * last or it would hide the pressed, selected and focused color.
     */
    private StateListDrawable createButtonBackground() {
        Drawable normal = roundedDrawable(0, 3, 0, Color.parseColor("#ff8200"));
        Drawable pressed = roundedDrawable(0, 3, 0, Color.parseColor("#ff8264"));
        StateListDrawable state = new StateListDrawable();
        state.addState(new int[]{android.R.attr.state_pressed}, pressed);
        state.addState(new int[]{android.R.attr.state_selected}, pressed);
        state.addState(new int[]{android.R.attr.state_focused}, pressed);
        state.addState(StateSet.WILD_CARD, normal);
        return state;
    }

    /**
     * This must be called before onCreate, because the layout reads shareParams. With null params,
     * or a path that is not readable, hasImage stays false. An unreadable path does not fall back
     * to the bitmap.
     */
    public void a(ShareParams shareParams) {
        this.shareParams = shareParams;
        if (this.shareParams != null) {

            String imagePath = this.shareParams.getImagePath();
            Bitmap imageData = this.shareParams.getImageData();
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                // Existence and readability are checked once, at this call; a path that fails
                // either test leaves hasImage as it was.
                this.hasImage = file.exists() && file.canRead();
            } else {
                if (imageData != null && !imageData.isRecycled()) {
                    this.hasImage = true;
                }
            }
        }
        // Resets imageChecked on each call, so with an image the box starts ticked and without one
        // it starts unticked.
        this.imageChecked = this.hasImage;
    }

    /**
     * Stores the callback in the field that the package's helper classes can read.
     */
    public void a(i callback) {
        this.callback = callback;
    }


    @Override
    public void onCreate() {
        // textPadding is the 10dp padding and must be set before initView(), because initEditText()
        // and initCounter() read it.
        this.textPadding = AndroidUtils.dp2px(getContext(), 10);
        // Both the platform and its db are null-checked, so userName stays null unless each lookup
        // succeeds, and createBody then leaves the label blank.
        if (d != null) {
            platform = d.getPlatform();
        }
        if (platform != null && platform.getDb() != null) {
            userName = platform.getDb().getUserName();
        }
        this.initView();
    }

}
