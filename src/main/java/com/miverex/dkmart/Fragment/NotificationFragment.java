/*
 * Shows the notification screen. onCreateView inflates the layout and installs a custom action bar
 * whose icon navigates to HomeFragment. It then reads the member key from the "ServiceUser"
 * preferences and, when online, issues a single GET for page 1 of notifications.
 * NotificationResponseListener and NotificationErrorListener write back into this fragment's
 * package-private fields (status, messages, notifications, progressDialog, recyclerView,
 * noDataLayout). On success they call showNotifications to attach the adapter. When offline, the
 * InternetChecking activity is started instead of the request.
 */
package com.miverex.dkmart.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miverex.dkmart.Activity.InternetChecking;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.NotificationAdapter;
import com.miverex.dkmart.model.Rate;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {
    /**
     * Set to the host activity in onCreateView; the listeners use it for toasts.
     */
    Context context;
    private Fragment cartFragment;
    String memberKey;
    String messages;
    LoadingDialog progressDialog;
    NotificationAdapter notificationAdapter;
    /**
     * Created fresh in each onCreateView and filled by NotificationResponseListener before
     * showNotifications runs.
     */
    ArrayList<Rate> notifications;
    RecyclerView recyclerView;
    RelativeLayout noDataLayout;
    private View rootView;
    SessionStore sessionManager;
    String status;
    TextView titleView;

    /**
     * Builds a new adapter over the current list. It skips the work when the fragment is no longer
     * attached, because the response can arrive after the user has left the screen.
     */
    void showNotifications() {
        if (getActivity() != null) {
            this.notificationAdapter = new NotificationAdapter(this.context, this.notifications);
            this.recyclerView.setAdapter(this.notificationAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_fragment_notification, container, false);
        this.context = getActivity();
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.datanot_fond);
        this.noDataLayout = (RelativeLayout) this.rootView.findViewById(R.id.relative_nodata);
        // setupToolbar casts the host to MainFragment, so this fragment can only be hosted by that
        // activity.
        setupToolbar();
        // The key is read from private preferences; with no saved key the default value is used
        // unchanged.
        this.memberKey = this.context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE).getString("M_KEY", "");
        this.notifications = new ArrayList<>();
        this.sessionManager = new SessionStore(this.context);
        int r = this.sessionManager.randomIndex();
        this.progressDialog = new LoadingDialog(this.context, r);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.offers);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupToolbar();
        // A status of 0 is treated as no connection.
        if (NetworkUtil.getConnectivityStatus(this.context) != 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.GONE);
            this.progressDialog.show();
            // Back can cancel the dialog, but a touch outside it cannot.
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            // A new request queue is created each time the view is created.
            RequestQueue requestQueue = Volley.newRequestQueue(this.context);
            // memberKey is concatenated into the query without URL encoding, so it must already be
            // query-safe; only page 1 is requested.
            StringRequest volleyRequest = new StringRequest(Request.Method.GET, "https://api.example/shop/get_notification?m_key=" + this.memberKey + "&page=1", new NotificationResponseListener(this), new NotificationErrorListener(this));
            // A timeout of 0 ms, 1 retry and a backoff multiplier of 1.0. With multiplier 1.0, the
            // timeout is not increased between attempts.
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            requestQueue.add(volleyRequest);
        } else {
            // InternetChecking receives the "unique_id" extra exactly as given here.
            Intent intent = new Intent(this.context, InternetChecking.class);
            intent.putExtra("unique_id", "19");
            startActivity(intent);
            FancyToast.makeText(this.context, "Internet  Connection not available", 0, 3, false).show();
        }
        return this.rootView;
    }

    /**
     * Replaces the host's action bar content with an inflated custom view titled "Notification".
     * Its icon swaps R.id.frame for a new HomeFragment.
     */
    private void setupToolbar() {
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inflated with no parent, so layout parameters declared on the layout's root are not
        // applied.
        View view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_layout_cart, null);
        this.titleView = (TextView) view.findViewById(R.id.titleBar);
        this.titleView.setText("Notification");
        ((ImageView) view.findViewById(R.id.cartClick)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                NotificationFragment.this.cartFragment = new HomeFragment();
                FragmentTransaction transaction = NotificationFragment.this.getFragmentManager().beginTransaction();
                // Adding to the back stack lets Back return to the notification screen.
                transaction.addToBackStack(null);
                transaction.replace(R.id.frame, NotificationFragment.this.cartFragment);
                transaction.commit();
            }
        });
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(view);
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
