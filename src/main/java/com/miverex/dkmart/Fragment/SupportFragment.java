/*
 * Shows the support and FAQ screen. onCreateView installs a custom action bar on the host, which
 * must be MainFragment; the bar has a title and an icon handled by SupportCartClickListener. It
 * then binds four rows that open the PrivacyPolicy, Cookies, TermsofApplication and FAQs
 * activities. A call button opens the dialer with a fixed number, and a chat button opens a
 * WhatsApp send link. The listeners are wired once per view creation, and the screen makes no
 * network requests.
 */
package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miverex.dkmart.Activity.Cookies;
import com.miverex.dkmart.Activity.FAQs;
import com.miverex.dkmart.Activity.PrivacyPolicy;
import com.miverex.dkmart.Activity.TermsofApplication;
import com.miverex.dkmart.R;

public class SupportFragment extends Fragment {
    Button callButton;
    /**
     * Written by SupportCartClickListener when the toolbar icon is tapped.
     */
    Fragment cartFragment;
    Button chatButton;
    /**
     * Set to the host activity; the inner listeners use it to build intents.
     */
    Context context;
    LinearLayout cookiesLayout;
    LinearLayout faqsLayout;
    LinearLayout privacyLayout;
    private View rootView;
    TextView titleView;
    LinearLayout termsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_fragment_support_faq, container, false);
        this.context = getActivity();
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inflated with no parent, so layout parameters on the layout's root are not applied to
        // the custom view.
        View view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_layout_cart, null);
        this.titleView = (TextView) view.findViewById(R.id.titleBar);
        this.titleView.setText("Support & FAQs");
        ((ImageView) view.findViewById(R.id.cartClick)).setOnClickListener(new SupportCartClickListener(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(view);
        // Each id must exist in fragment_fragment_support_faq; otherwise findViewById returns null
        // and the setOnClickListener call below throws.
        this.callButton = (Button) this.rootView.findViewById(R.id.call_us);
        this.faqsLayout = (LinearLayout) this.rootView.findViewById(R.id.faqs);
        this.chatButton = (Button) this.rootView.findViewById(R.id.chat_with_us);
        this.privacyLayout = (LinearLayout) this.rootView.findViewById(R.id.privacy_Policy);
        this.cookiesLayout = (LinearLayout) this.rootView.findViewById(R.id.cookies);
        this.termsLayout = (LinearLayout) this.rootView.findViewById(R.id.terms_and_condition);
        // Each row starts its activity with an explicit intent built from the host context.
        this.privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupportFragment.this.context, PrivacyPolicy.class);
                SupportFragment.this.startActivity(intent);
            }
        });
        this.cookiesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupportFragment.this.context, Cookies.class);
                SupportFragment.this.startActivity(intent);
            }
        });
        this.termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupportFragment.this.context, TermsofApplication.class);
                SupportFragment.this.startActivity(intent);
            }
        });
        this.faqsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupportFragment.this.context, FAQs.class);
                SupportFragment.this.startActivity(intent);
            }
        });
        this.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is passed in international form, with a leading plus and country
                // code.
                SupportFragment.this.dialNumber("+915550100100");
            }
        });
        this.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link carries the number without a plus and an empty text parameter. It is
                // started from the host context as a generic VIEW intent, so any app that handles
                // the link can open it.
                SupportFragment.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://api.whatsapp.com/send?phone=" + ("915550100100") + "&text=" + "")));
            }
        });
        return this.rootView;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     * Uri.fromParts takes the number unencoded and encodes characters such as "+" itself.
     */
    private void dialNumber(String phoneNumber) {
        Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", phoneNumber, null));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }
}
