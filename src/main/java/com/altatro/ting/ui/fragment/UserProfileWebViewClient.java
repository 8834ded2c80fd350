package com.altatro.ting.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.altatro.ting.ui.PurchaseActivity;
import com.altatro.ting.ui.ReaderHistoryActivity;
import com.altatro.ting.ui.view.WebViewListener;

import java.net.URLDecoder;

final class UserProfileWebViewClient implements WebViewListener {
    final UserProfileFragment fragment;

    UserProfileWebViewClient(UserProfileFragment instance) {
        fragment = instance;
    }

    @Override
    public final void onScaleChanged(float oldScale, float newScale) {
    }

    @Override
    public final boolean onUrlOverride(String url) {
        if (url == null) {
            return false;
        }
        // Matching is by prefix, so anything after the command, such as a query string, still
        // matches.
        if (url.startsWith("cmd://user/logout")) {
            // 退出登录的回调
            try {
                fragment.showLogoutConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("cmd://user/vip_buy")) {
            // 购买按钮
            Intent intent = new Intent(fragment.getSherlockActivity(), PurchaseActivity.class);
            fragment.startActivity(intent);
        } else if (url.startsWith("cmd://user/vip_desc")) {
            // 说明按钮
            Intent intent = new Intent(fragment.getSherlockActivity(), PurchaseActivity.class);
            intent.putExtra("desc", "1");
            fragment.startActivity(intent);
        } else if (url.startsWith("cmd://userinfo/changeHeadIcon")) {
            UserChangeHeadIconDialogFragment dialogFragment = UserChangeHeadIconDialogFragment.newInstance();
            dialogFragment.setListener(new HeadIconOptionHandler(this));
            dialogFragment.show(fragment.getFragmentManager(), "dialog");

        } else if (url.startsWith("cmd://userinfo/editUserName")) {
            String name = "";
            // Everything after ?username= is taken as the name. For
            // ...editUserName?username=Tom%20Lee that gives Tom%20Lee, which decodes to Tom Lee;
            // an empty value reaches the dialog as "".
            int offset = url.indexOf("?username=");
            name = url.substring(offset + "?username=".length());
            if (!TextUtils.isEmpty(name)) {
                // The one-argument URLDecoder.decode uses the platform default charset and also
                // turns + into a space.
                name = URLDecoder.decode(name);
            } else {
                name = "";
            }
            fragment.showNicknameDialog(name);

        } else if (url.startsWith("cmd://userinfo/getPlayHistoryInfo")) {
            fragment.startActivity(new Intent(fragment.getSherlockActivity(), ReaderHistoryActivity.class));

        } else if (url.startsWith("cmd://userinfo/signInAction")) {
            fragment.runProcessing();
        }
        return true;
    }

    @Override
    public final void onPageLoaded(WebView view) {
        view.loadUrl("javascript:setVipRedirect(1)");
    }
}
