/*
 * Builds a vertical card by inflating the view_watchlist_guide_item layout into this LinearLayout
 * and keeping references to its image, description text, jump button and inner container. The
 * constructor runs initView before any setter, and every setter uses the views that initView
 * looked up. Callers either change the text and image views through the getters or use the setters
 * for the button, image bitmap and container background. Each method first checks the static
 * $ledeIncementalChange hook; when it reports a patch for that method's key, the call goes to
 * accessDispatch and the body below is skipped.
 */
package com.netease.pluginwatchlist.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginwatchlist.R;

import java.io.IOException;
import java.io.InputStream;

/**
 *自选列表中带图片、文字和按钮的卡片
 */
public class WatchlistCardView extends LinearLayout {
    /**
     * Static, so it is shared by every card; while it is null, every method runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private ImageView imageView;
    private TextView textView;
    private Button button;
    /**
     * Holds the constructor's context, which initView uses to inflate the layout.
     */
    private Context context;
    private LinearLayout container;

    public WatchlistCardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // The integer key tells the hook which method is being asked about; passing the arguments
        // lets a dispatched body use them.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        this.setOrientation(LinearLayout.VERTICAL);
        // With a null root the inflated view gets no parent layout params, so the MATCH_PARENT
        // params passed to addView on the next line decide its size.
        View inflate = View.inflate(context, R.layout.view_watchlist_guide_item, null);
        this.addView(inflate, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = inflate.findViewById(R.id.image);
        textView = inflate.findViewById(R.id.new_hand_desc);
        button = inflate.findViewById(R.id.jump_button);
        container = inflate.findViewById(R.id.layout);
    }

    /**
     * Callers set the description text through this view directly, because no text setter exists.
     */
    public TextView getTextView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2060734749, new Object[0])) {
            return (TextView) $ledeIncementalChange.accessDispatch(this, -2060734749, new Object[0]);
        }
        return textView;
    }

    public ImageView getImageView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1550937407, new Object[0])) {
            return (ImageView) $ledeIncementalChange.accessDispatch(this, 1550937407, new Object[0]);
        }
        return imageView;
    }

    public void setButtonVisibility(int visibility) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -124009802, new Object[]{new Integer(visibility)})) {
            $ledeIncementalChange.accessDispatch(this, -124009802, new Object[]{new Integer(visibility)});
            return;
        }
        button.setVisibility(visibility);
    }

    public void setButtonOnClickListener(View.OnClickListener onClickListener) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 749255753, new Object[]{onClickListener})) {
            $ledeIncementalChange.accessDispatch(this, 749255753, new Object[]{onClickListener});
            return;
        }
        button.setOnClickListener(onClickListener);
    }

    public void setButtonText(int resId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 149867131, new Object[]{new Integer(resId)})) {
            $ledeIncementalChange.accessDispatch(this, 149867131, new Object[]{new Integer(resId)});
            return;
        }
        // Resolves the string resource through the view's own context and then sets it, so resId
        // must be a string resource.
        button.setText(this.getContext().getString(resId));
    }

    public void setButtonText(String text) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1808904530, new Object[]{text})) {
            $ledeIncementalChange.accessDispatch(this, 1808904530, new Object[]{text});
            return;
        }
        button.setText(text);
    }

    /**
     * res must name a resource that openRawResource can open. The whole stream is decoded at full
     * size with no sampling. If BitmapFactory cannot decode it, the result is null and the image
     * view is cleared.
     */
    public void setImageView(int res) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 846669246, new Object[]{new Integer(res)})) {
            $ledeIncementalChange.accessDispatch(this, 846669246, new Object[]{new Integer(res)});
            return;
        }
        InputStream stream = this.getContext().getResources().openRawResource(res);
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        try {
            // The bitmap has already been read by this point, so a failure to close is ignored and
            // the image is still set.
            stream.close();
        } catch (IOException ignored) {
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * res is a color resource id, not a packed ARGB value; ContextCompat.getColor resolves it
     * against this view's context before it is applied.
     */
    public void setLayoutBgColor(int res) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1360179126, new Object[]{new Integer(res)})) {
            $ledeIncementalChange.accessDispatch(this, -1360179126, new Object[]{new Integer(res)});
            return;
        }
        container.setBackgroundColor(ContextCompat.getColor(getContext(), res));
    }
}
