/* Replacement for the maker's bytecode monitor SDK, written from this plug-in's calls: each
   method performs the call it wraps. */
package com.netease.lede.bytecode.monitor;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class Monitor {

    private Monitor() {
    }

    /** Called with the view a fragment created; hands that view back unchanged. */
    public static View onFragmentViewCreated(View view, Object fragment, String name, Object a, Object b, Object c) {
        return view;
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public static void dismissPopupWindow(PopupWindow popupWindow) {
        popupWindow.dismiss();
    }
}
