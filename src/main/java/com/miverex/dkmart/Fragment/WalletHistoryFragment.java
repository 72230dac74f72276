/*
 * Shows the member's wallet balance and a paged transaction history fetched from the server.
 * onCreateView resets paging, sets up a reversed list with an endless scroll listener and, when
 * online, loads page 1 through loadWalletPage. Each response sets the balance text, appends that
 * page's entries to walletItems and advances currentPage until the page equals page_length. The
 * scroll listener and the response handlers share the isLoading, isLastPage and currentPage
 * fields. Offline, it opens InternetChecking instead.
 */
package com.miverex.dkmart.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.shashank.sony.fancytoastlib.FancyToast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miverex.dkmart.Activity.InternetChecking;
import com.miverex.dkmart.Activity.LoadingDialog;
import com.miverex.dkmart.Activity.NetworkUtil;
import com.miverex.dkmart.Config.EndlessScrollListener;
import com.miverex.dkmart.Config.SessionStore;
import com.miverex.dkmart.R;
import com.miverex.dkmart.adapter.WalletAdapter;
import com.miverex.dkmart.model.LedgerEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistoryFragment extends Fragment {
    Context context;
    private RecyclerView recyclerView;
    /**
     * Set when the scroll listener asks for more and cleared only by a True response or a network
     * error. A False status, a parse failure, or a request made on the last page leaves it true.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Next page to request, counting from 1; a response for page 2 of 5 sets it to 3.
     */
    private int currentPage = 1;
    private WalletAdapter walletAdapter;
   /**
    * Created once in the constructor and cleared when the view is built; the entries of every page
    * loaded since then build up in this list.
    */
   ArrayList<LedgerEntry> walletItems;
   TextView walletAmountView, titleBar;
    String memberKey;
    /**
     * Hold the status and messages of the most recently parsed response.
     */
    String status, messages;
    SessionStore appSettings;
    LoadingDialog progressDialog;
   Fragment secondaryFragment;
    LinearLayoutManager layoutManager;
    private View rootView;
    RelativeLayout noDataLayout;
    public WalletHistoryFragment() {
        // Required empty public constructor
        walletItems = new ArrayList<>();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment_wallet_history, container, false);
        context = getActivity();
        new Dialog(context);
        appSettings = new SessionStore(context);
       recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
       noDataLayout = rootView.findViewById(R.id.relative_nodata);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainFragment) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater1.inflate(R.layout.custom_layout_cart, null);
        titleBar = (TextView) customView.findViewById(R.id.titleBar);
        titleBar.setText("My Wallet");
        ImageView navigateClick = (ImageView) customView.findViewById(R.id.cartClick);
        navigateClick.setOnClickListener(new NavigateClickListener(this));
        ((MainFragment) getActivity()).getSupportActionBar().setCustomView(customView);
        SharedPreferences prefs1 = context.getSharedPreferences("ServiceUser", Context.MODE_PRIVATE);
        memberKey = prefs1.getString("M_KEY", "");
       walletAmountView = (TextView) rootView.findViewById(R.id.wallet_amount);
        appSettings = new SessionStore(context);
        int randomColor = appSettings.randomIndex();
        progressDialog = new LoadingDialog(context, randomColor);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        walletAdapter = new WalletAdapter(context);
        // A view built again from the back stack starts from page 1, as its new adapter holds no entries.
        walletItems.clear();
        currentPage = 1;
        isLastPage = false;
        // With the reversed layout, position 0 sits at the bottom edge and later entries stack
        // above it.
        layoutManager.setReverseLayout(true);
        recyclerView.setAdapter(walletAdapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            public boolean isLoading() {
                return isLoading;
            }

            public boolean isLastPage() {
                return isLastPage;
            }

            // Sets isLoading before the 200 ms delay, so isLoading() reports true while the page
            // is pending; on the last page the flag is set but nothing loads.
            protected void loadMore() {
                isLoading = true;
                if (!isLastPage) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Reads the currentPage field when the delayed run fires, not when
                            // loadMore was called.
                            loadWalletPage(currentPage);
                        }
                    }, 200);
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        walletAdapter.setOnItemClickListener(new WalletAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        // A status of 0 counts as offline: the InternetChecking screen opens with an id extra, a
        // toast is shown, and no page is requested.
        int status = NetworkUtil.getConnectivityStatus(this.context);
       if (status != 0) {
            loadWalletPage(currentPage);
        } else {
            Intent intent3 = new Intent(context, InternetChecking.class);
            intent3.putExtra("unique_id", "17");
            startActivity(intent3);
            FancyToast.makeText(context, "Internet  Connection not available", Toast.LENGTH_SHORT, 3, false).show();
        }
        return rootView;
    }

    /**
     * The parameter shadows the field: the URL uses the page passed in, and the success handler
     * writes the next page back to the field through WalletHistoryFragment.this. Each call builds
     * its own Volley queue and shows the loading dialog, which the back button can cancel but a
     * touch outside cannot.
     */
    private void loadWalletPage(final int currentPage) {
        // Shows the list and hides the no-data view before each request, undoing the effect of an
        // earlier False response.
        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        progressDialog.show();
         progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        RequestQueue queue;
        queue = Volley.newRequestQueue(context);


        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://shop.example/api/get_wallet_balance?m_key=" + memberKey + "&page=" + currentPage, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = null;
                    obj = new JSONObject(response);
                    Log.e("person", String.valueOf(obj));
                    status = obj.getString("status");
                    Log.i("name", status);
                    messages = obj.getString("messages");
                    if (status.equals("True")) {
                        progressDialog.dismiss();
                        String walletBalance = obj.getString("wallet_balance");
                        String uid = walletBalance;
                        // The balance string is shown as it arrives with ".00" added: "250"
                        // becomes "Rs. 250.00".
                        walletAmountView.setText("Rs. " + uid + ".00");
                        JSONArray jsonArray2 = obj.getJSONArray("data");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                            LedgerEntry wallet = new LedgerEntry();
                            jsonObject1.getString("id");
                            jsonObject1.getString("type");
                            String date = jsonObject1.getString("date");
                            String description = jsonObject1.getString("description");
                            String debitAmt = jsonObject1.getString("debit_amt");
                            String creditAmt = jsonObject1.getString("credit_amt");
                            wallet.setDate(date);
                            wallet.setDescription(description);
                            wallet.setDebitAmt(debitAmt);
                            wallet.setCreditAmt(creditAmt);
                            // Each entry's date, description, debit and credit come from its JSON
                            // object. A missing key throws JSONException and ends the loop, and
                            // the entries added so far stay in walletItems.
                            walletItems.add(wallet);
                        }
                        ArrayList<LedgerEntry> wallet = walletItems;
                        String page = obj.getString("page");
                        int pageLength = obj.getInt("page_length");
                        isLoading = false;
                        if (wallet != null) {
                            ArrayList arrayList = wallet;
                            // addItems receives the whole accumulated list, earlier pages
                            // included, not only this page's entries.
                            walletAdapter.addItems(arrayList);
                            // On page 1 the list moves to position 0, which the reversed layout
                            // puts at the bottom, with a 20-pixel offset.
                            if (page.equals("1")) {
                                layoutManager.scrollToPositionWithOffset(0,20);
                            }
                            // Page and page_length are compared as numbers: page "3" with
                            // page_length 3 marks the last page and leaves currentPage at 3, while
                            // page "1" of 3 sets currentPage to 2.
                            if (Integer.parseInt(page) == pageLength) {
                                isLastPage = true;
                            } else {
                                WalletHistoryFragment.this.currentPage = Integer.parseInt(page) + 1;
                            }
                        }
                    }else if (status.equalsIgnoreCase("False")){
                        // A False status on any page hides the list, including entries already
                        // loaded, and shows the no-data layout.
                        progressDialog.dismiss();
                        recyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A parse failure dismisses the dialog and shows a toast, but leaves isLoading
                    // true and currentPage unchanged.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error currentPage does not change, so the next scroll asks for the same page again.
                isLoading = false;
                progressDialog.dismiss();
                Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
            }
        });
        int socketTimeout = 0;
        float backoffMultiplier = 1.0f;
        // A 0 ms timeout with one retry; the 1.0 multiplier keeps the retry's timeout at 0 ms.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, backoffMultiplier);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
   }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }
}
