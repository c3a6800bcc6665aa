/*
 * Runs an exit confirmation screen: Yes sends an ACTION_CLOSE broadcast and finishes, No only
 * finishes, and Back is ignored. When XX_movie_Const.isActive_adMob is set, it also loads a
 * banner, one StartApp native ad, and a Heli interstitial that appears once the load started in
 * onResume returns a non-empty list. A four-column grid lists promoted apps taken from the static
 * cache in XX_movie_TapToStartActivity.AdData. If that cache is empty, AdDataExitFetch posts the
 * package name to the ad server off the main thread, parses the JSON into arrAdData and then calls
 * showAd on the UI thread.
 */
package xx.movie.maker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.heliinteradlib.HeliAdDialog;
import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XX_movie_AdViewExitActivity extends Activity implements View.OnClickListener {

    private CardView btnsupport_app;
    CardView btnYes;
    CardView btnNo;

    RecyclerView ad_exit_recycle_view;
    private AdView mAdView;
    private boolean isAdLoaded;


    private HeliAdDialog hAdDialog;
    HeliInitAd hAd;
    private Context mContext;


    /**
     * Base address for the ad service; getAdDataExit appends the endpoint name to it.
     */
    public static final String HOST_URL = "http://ads.example/prank_adservice/";

    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Stays null until onReceiveAd picks the first loaded ad, which is why freeAppClick checks for
     * null.
     */
    private NativeAdDetails nativeAd = null;
    /**
     * These views are looked up only when the ad flag is on, so otherwise they stay null and the
     * listener skips the UI update.
     */
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;
    LinearLayout ll_privacyPolicy;


    /** Native Ad Listener - when Ad is loaded **/
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            // Take the first loaded Ad
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);
            }
            // If Ads are loaded
            if (nativeAd != null) {
                nativeAd.sendImpression(XX_movie_AdViewExitActivity.this); // reports that the Ad was displayed

                // Enable UI Elements if Application Image and Application Name are in the layout
                if (imgFreeApp != null && txtFreeApp != null) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // The failure text is shown only when the TextView was found in the layout.
            if (txtFreeApp != null) {
                txtFreeApp.setText("Error while loading Native Ad");
            }
        }
    };

    /**
     * onClick method for Native Ads - for when user clicks on the Native Ad
     **/
    public void freeAppClick(View view) {
        if (nativeAd != null) {
            nativeAd.sendClick(this);  // reports the click and navigates the user to the destination
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xx_movie_adview_layout_exit);
        isAdLoaded = false;

        // Created whatever the flag says, because onResume calls HeliLoadAd on hAd every time.
        hAd = new HeliInitAd(getApplicationContext());
        hAdDialog = new HeliAdDialog(this);
        mContext = this;
        if (XX_movie_Const.isActive_adMob) {
            mAdView = (AdView) findViewById(R.id.adView1);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);

            txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);

            if (txtFreeApp != null) {
                txtFreeApp.setText("Loading Native Ad...");
            }
            // Asks for one ad and has its bitmap downloaded automatically, so getImageBitmap
            // already has the image when onReceiveAd runs.
            startAppNativeAd.loadAd(new NativeAdPreferences()
                    .setAdsNumber(1)
                    .setAutoBitmapDownload(true)
                    .setPrimaryImageSize(2), nativeAdListener);  // Sets Native Ad preferences and fetches Ads
        }
        if (XX_movie_Const.isActive_adMob) {
            // The interstitial dialog opens only when a non-empty list arrives; with the flag off
            // no listener is registered, although onResume still starts the load.
            hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                @Override
                public void onInterAdReady(String message) {
                }

                @Override
                public void onInterAdLoaded(ArrayList<InterItems> mArrList) {
                    if (!mArrList.isEmpty()) {
                        hAdDialog.showHeliInter();
                    }

                }

                @Override
                public void onInterAdError(String message) {

                }
            });
            hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
                @Override
                public void onInterDismiss(String message) {

                }
            });
        }
        mContext = this;
        // Views and the promoted-app grid are set up after the ad listeners are in place.
        initViews();
    }


    private void initViews() {


        ll_privacyPolicy = (LinearLayout) findViewById(R.id.ll_inter_privacy);
        ll_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Privacy_Policy_activity.class);
                // With CLEAR_TOP, an existing privacy screen in the task is brought to the front
                // and the activities above it are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        btnsupport_app = (CardView) findViewById(R.id.support_app);
        btnsupport_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=xx.movie.maker");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT together with
                // MULTIPLE_TASK opens it in a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Falls back to the web store page when no app handles the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + "xx.movie.maker")));
                }

            }
        });


        btnYes = (CardView) findViewById(R.id.btn_yes);
        btnNo = (CardView) findViewById(R.id.btn_no);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);


        // arrAdData now refers to the shared cache list; entries fetched later are added to it and
        // stored back, so later exits reuse them without going to the network.
        arrAdData = XX_movie_TapToStartActivity.AdData.getArrAdDataExit();
        if (arrAdData.size() > 0) {
            showAd();
        } else {
            // Fetch the ad list from the server
            new AdDataExitFetch().execute();

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yes:
                // Yes sends the ACTION_CLOSE broadcast before finishing; No only finishes.
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();
                break;
            case R.id.btn_no:

                finish();
                break;
        }
    }

    /**
     * An empty body swallows the back key, so the screen closes only through Yes or No.
     */
    @Override
    public void onBackPressed() {

    }


    private void callWhenAdNotVisible() {
    }

    /**
     * Backs the grid; the adapter and the click handler both index into this same list.
     */
    ArrayList<XX_movie_TapToStartActivity.AdData> arrAdData = new ArrayList<>();


    /**
     * Called from initViews when the cache already has entries, and from AdDataExitFetch after a
     * fetch; it reads the cache again and builds the grid only when that cache is non-empty.
     */
    private void showAd() {
        boolean isAdVisible = false;
        arrAdData = XX_movie_TapToStartActivity.AdData.getArrAdDataExit();

        if (arrAdData.size() > 0) {
            isAdVisible = true;
        } else {
            isAdVisible = false;
        }

        if (isAdVisible) {
            ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
            ad_exit_recycle_view.setHasFixedSize(true);
            ad_exit_recycle_view.setLayoutFrozen(true);
            // Four columns laid out vertically, so eight apps fill two rows.
            GridLayoutManager llm = new GridLayoutManager(XX_movie_AdViewExitActivity.this, 4);

            llm.setOrientation(LinearLayoutManager.VERTICAL);
            ad_exit_recycle_view.setLayoutManager(llm);


            AdViewAdapter adViewAdapter = new AdViewAdapter(mContext, arrAdData);
            ad_exit_recycle_view.setAdapter(adViewAdapter);

            ItemClickSupport.addTo(ad_exit_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                    // The position matches arrAdData because the adapter was given this same list;
                    // only the package name decides which store page opens.
                    gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                }
            });





        } else {
            callWhenAdNotVisible();
        }
    }


    private void gotoAppStore(String appname, String packagename) {


        try {
            // Tries the market scheme first and falls back to the web store page when no app can
            // handle it.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }

    }


    /**
     * An inner class, so it can use the activity's mContext for Picasso rather than its own
     * context field.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<XX_movie_AdViewHolderView> {

        ArrayList<XX_movie_TapToStartActivity.AdData> data = new ArrayList<>();
        Context context;

        public AdViewAdapter(Context context, ArrayList<XX_movie_TapToStartActivity.AdData> data) {

            this.data = data;
            this.context = context;
        }


        @Override
        public XX_movie_AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xx_movie_adview_listitem_exit, parent, false);
            return new XX_movie_AdViewHolderView(v);
        }

        @Override
        public void onBindViewHolder(XX_movie_AdViewHolderView holder, int position) {
            XX_movie_TapToStartActivity.AdData adData = data.get(position);
            // Picasso fetches the icon URL asynchronously into the recycled holder.
            Picasso.with(mContext).load(adData.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // setTextSize with a plain number is in sp, so names render at 12 sp.
            holder.appname.setTextSize(12);
            // Selecting the name allows a marquee-ellipsized TextView to scroll.
            holder.appname.setSelected(true);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


    }


    /**
     * Last success flag the server returned; it is written on the background thread.
     */
    int success = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Requests Heli ads each time the screen resumes, so returning to it can show the
        // interstitial again.
        hAd.HeliLoadAd(getApplicationContext(), "xx.movie.maker");
    }

    private void getAdDataExit() {
        String adurl = HOST_URL + "getalladsnew.php";

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));

            // The body is form-encoded with a single pair: packagename set to this app's package.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            String responsemessage = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", responsemessage);

            JSONObject jsonObject = new JSONObject(responsemessage);
            // getInt throws JSONException when success is missing; that is caught below, and
            // nothing is added.
            success = jsonObject.getInt("success");
            // Only success equal to 1 is parsed; each entry must have app_name, app_desc,
            // package_name and app_icon, and a missing key throws, which ends parsing with the
            // earlier entries kept.
            if (success == 1) {

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectInside = jsonArray.getJSONObject(i);

                    String app_name = jsonObjectInside.getString("app_name");
                    String app_description = jsonObjectInside.getString("app_desc");
                    String package_name = jsonObjectInside.getString("package_name");
                    String app_icon = jsonObjectInside.getString("app_icon");

                    XX_movie_TapToStartActivity.AdData adData = new XX_movie_TapToStartActivity.AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);
                    arrAdData.add(adData);

                    // The cache is set to the same list on each iteration, so it holds every entry
                    // parsed so far.
                    XX_movie_TapToStartActivity.AdData.setArrAdDataExit(arrAdData);
                }

            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            // Runs on every path, so the client's connections are released after success or
            // failure.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * doInBackground keeps the HTTP call off the main thread, where Android rejects network
     * access; onPostExecute returns to the UI thread, where showAd can touch views.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAd();
        }
    }

}
