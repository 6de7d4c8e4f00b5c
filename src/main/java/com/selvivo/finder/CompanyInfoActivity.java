/*
 * Shows a company profile screen. The logo, name and id arrive as intent extras, and a GET request
 * then fetches the company's info items. onCreate picks the Arabic or English layout, binds views,
 * reads the extras and starts the request. onInfoLoaded rebinds views, hides the loading bar,
 * sorts the items into social links, bio lines, tariff rows and contacts, and then builds those
 * sections. Each section's list stays null until an item of its kind arrives, and a null list
 * hides its section. Each social icon found is made visible and opens its stored URL when clicked.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivo.finder.controls.ApiRequestTask;
import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.CircleTransformation;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.CompanyInfoItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoActivity extends Activity implements
        View.OnClickListener {

    /**
     * Variables
     */

    private String logTag = "CompanyInfoActivity";

    /**
     * Activity the views were looked up from. bindViews sets it, and onClick uses it to finish or
     * to start viewer intents.
     */
    private Activity activity;

    private ViewGroup rootView;
    private ProgressBar loadingBar;
    private ImageView companyLogoView;
    private TextView companyName;
    private ImageView backButton;
    private ImageView facebookIcon;
    private ImageView twitterIcon;
    private ImageView instagramIcon;
    private ImageView linkedinIcon;
    private ImageView googlePlusIcon;
    private ImageView youtubeIcon;
    private TextView bioContent;
    private TextView pricingText;
    private LinearLayout bioLayout;
    private LinearLayout tariffLayout;
    private LinearLayout contactsLayout;
    private TextView noInfoText;

    private int companyId;
    /**
     * Static, so it is shared by every instance of this activity. readExtras overwrites it and
     * showInfo reads it; a null value selects the default profile image.
     */
    private static String companyLogo;

    /**
     * Each social URL stays null until parseInfoItems sees a social item with that sub-type. A
     * later item with the same sub-type replaces the earlier URL.
     */
    private String facebookUrl = null;
    private String twitterUrl = null;
    private String instagramUrl = null;
    private String linkedinUrl = null;
    private String googlePlusUrl = null;
    private String youtubeUrl = null;

    /**
     * Parallel lists: the text at index i goes with the rank at index i, and orderItems uses that
     * rank to place the text.
     */
    private List<String> bioTexts = null;
    private List<Integer> bioOrders = null;

    private List<String> tariffTexts = null;
    private List<Integer> tariffOrders = null;

    /**
     * Three parallel lists that parseInfoItems fills together, so one index gives a contact's
     * text, its sub-type (the contact kind) and its rank.
     */
    private List<String> contactTexts = null;
    private List<String> contactTypes = null;
    private List<Integer> contactOrders = null;

    /**
     * Looks up every view under the root of the inflated layout and registers this activity as the
     * click listener for the back icon and the six social icons. onCreate calls it, and
     * onInfoLoaded calls it again with the activity passed there, so the fields point at that
     * activity's views before any of them change.
     */
    private void bindViews(Activity activity) {
        this.activity = activity;
        // The content frame's first child is the root that setContentView inflated, so the layout
        // must be set before this runs.
        this.rootView = (ViewGroup)
                ((ViewGroup)
                        this.activity.findViewById(android.R.id.content)).getChildAt(0);
        this.loadingBar = (ProgressBar)
                this.rootView.findViewById(R.id.pb_loading);
        this.backButton = (ImageView)
                this.rootView.findViewById(R.id.iv_back);
        this.facebookIcon = (ImageView)
                this.rootView.findViewById(R.id.iv_facebook);
        this.twitterIcon = (ImageView)
                this.rootView.findViewById(R.id.iv_twitter);
        this.instagramIcon = (ImageView)
                this.rootView.findViewById(R.id.iv_instagram);
        this.linkedinIcon = (ImageView)
                this.rootView.findViewById(R.id.iv_linkedin);
        this.googlePlusIcon = (ImageView)
                this.rootView.findViewById(R.id.iv_google_plus);
        this.youtubeIcon = (ImageView)
                this.rootView.findViewById(R.id.iv_youtube);
        this.companyLogoView = (ImageView)
                this.rootView.findViewById(R.id.iv_company_logo);
        this.companyName = (TextView)
                this.rootView.findViewById(R.id.tv_company_name);
        this.bioContent = (TextView)
                this.rootView.findViewById(R.id.tv_bio_content);
        this.pricingText = (TextView)
                this.rootView.findViewById(R.id.tv_pricing);
        this.noInfoText = (TextView)
                this.rootView.findViewById(R.id.tv_no_info);
        this.bioLayout = (LinearLayout)
                this.rootView.findViewById(R.id.ll_bio);
        this.tariffLayout = (LinearLayout)
                this.rootView.findViewById(R.id.ll_tariff);
        this.contactsLayout = (LinearLayout)
                this.rootView.findViewById(R.id.ll_contacts);

        this.backButton.setOnClickListener(this);

        this.facebookIcon.setOnClickListener(this);
        this.twitterIcon.setOnClickListener(this);
        this.instagramIcon.setOnClickListener(this);
        this.linkedinIcon.setOnClickListener(this);
        this.googlePlusIcon.setOnClickListener(this);
        this.youtubeIcon.setOnClickListener(this);
    }

    /**
     * Builds the visible sections from the lists parseInfoItems filled, so it must run after that
     * method. For bio, tariff and contacts alike, a null list hides the section; otherwise the
     * items are first put in rank order.
     */
    private void showInfo(Activity activity) {
        // Show company logo
        if (CompanyInfoActivity.companyLogo != null) {
            // Load company logo
            RequestCreator request = Picasso
                    .get()
                    .load(CompanyInfoActivity.companyLogo);
            request.transform(new CircleTransformation());
            // The image is a square one fifth of the screen width, run through
            // CircleTransformation. For example, a width of 1080 gives 216 by 216.
            request.resize(Utilities.screenWidth / 5, Utilities.screenWidth / 5);
            request.into(this.companyLogoView);
        } else {
            // Load default profile image
            RequestCreator request = Picasso
                    .get()
                    .load(R.drawable.ic_profile);
            request.transform(new CircleTransformation());
            request.resize(Utilities.screenWidth / 5, Utilities.screenWidth / 5);
            request.into(this.companyLogoView);
        }

        // Set bio
        if (this.bioTexts == null) {
            this.bioLayout.setVisibility(View.GONE);
        } else {
            String[] orderedBio = orderItems(this.bioTexts, this.bioOrders);
            String bio = "";
            // Joins the ranked lines with CRLF and no trailing separator. For example, "B" with
            // rank 2 and "A" with rank 1 give "A\r\nB".
            for (int i = 0; i < orderedBio.length; i++) {
                bio += orderedBio[i];
                if (i != orderedBio.length - 1) {
                    bio += "\r\n";
                }
            }
            this.bioContent.setText(bio);
        }

        // Set tariff
        if (this.tariffTexts == null) {
            this.tariffLayout.setVisibility(View.GONE);
        } else {
            String[] orderedTariff = orderItems(this.tariffTexts, this.tariffOrders);
            // Views are appended after whatever the tariff layout already holds.
            this.pricingText.setPadding(0, 20, 0, 0);
            // Add line
            LinearLayout line = new LinearLayout(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            line.setLayoutParams(params);
            line.setBackgroundColor(activity.getResources().getColor(R.color.gray_light3));
            this.tariffLayout.addView(line);
            for (int i = 0; i < orderedTariff.length; i++) {
                TextView tv = new TextView(activity);
                tv.setText(orderedTariff[i]);
                tv.setTextColor(activity.getResources().getColor(R.color.black));
                tv.setPadding(0, 20, 0, 20);
                // Arabic text is right-aligned; any other language is left-aligned.
                if (Utilities.language.equals("ar")) {
                    tv.setGravity(Gravity.RIGHT);
                } else {
                    tv.setGravity(Gravity.LEFT);
                }
                this.tariffLayout.addView(tv);

                // Add line
                LinearLayout butLine = new LinearLayout(activity);
                RelativeLayout.LayoutParams butParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                butLine.setLayoutParams(butParams);
                butLine.setBackgroundColor(activity.getResources().getColor(R.color.gray_light3));
                this.tariffLayout.addView(butLine);
            }
        }

        // Set contacts
        if (this.contactTexts == null) {
            this.contactsLayout.setVisibility(View.GONE);
        } else {
            // Types and texts are ordered alike, so an icon and click handler stay with their text.
            String[] orderedContacts = orderItems(this.contactTexts, this.contactOrders);
            String[] orderedTypes = orderItems(this.contactTypes, this.contactOrders);
            for (int i = 0; i < orderedContacts.length; i++) {
                final TextView tv = new TextView(activity);
                tv.setText(orderedContacts[i]);
                tv.setTextColor(activity.getResources().getColor(R.color.black));
                tv.setPadding(0, 15, 0, 15);
                // The row's position in rank order, stored as a string, for example "0" for the
                // first contact.
                tv.setTag(i + "");
                if (Utilities.language.equals("ar")) {
                    tv.setGravity(Gravity.RIGHT);
                } else {
                    tv.setGravity(Gravity.LEFT);
                }
                // Only phone, email and web rows become anchors with a click listener; an address
                // row keeps its plain text and gets just its icon.
                int drawable = 0;
                switch (orderedTypes[i]) {
                    case "address":
                        drawable = R.drawable.ic_place_black_18dp;
                        break;
                    case "phone":
                        drawable = R.drawable.ic_phone_black_18dp;
                        // The raw contact text serves as both the href and the label of the
                        // anchor.
                        tv.setText(Html.fromHtml(
                                "<a href=\"" + orderedContacts[i] + "\">" + orderedContacts[i] + "</a>"));
                        // The listener receives the whole ranked contact array, not the single
                        // entry for this row.
                        tv.setOnClickListener(new PhoneClickListener(this, activity, orderedContacts));
                        break;
                    case "email":
                        drawable = R.drawable.ic_email_black_18dp;
                        tv.setText(Html.fromHtml(
                                "<a href=\"" + orderedContacts[i] + "\">" + orderedContacts[i] + "</a>"));
                        tv.setOnClickListener(new EmailClickListener(this, orderedContacts, activity));
                        break;
                    case "web":
                        drawable = R.drawable.ic_language_black_18dp;
                        tv.setText(Html.fromHtml(
                                "<a href=\"" + orderedContacts[i] + "\">" + orderedContacts[i] + "</a>"));
                        // Only the web row gets LinkMovementMethod, which lets its anchor respond
                        // to touches.
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setOnClickListener(new WebsiteClickListener(this, activity, orderedContacts));
                        break;
                }
                // In Arabic the icon sits to the right of the text, otherwise to the left. A
                // drawable of 0 means no icon, which is what any sub-type outside the four cases
                // gets.
                if (Utilities.language.equals("ar")) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
                } else {
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                }
                tv.setCompoundDrawablePadding(10);
                this.contactsLayout.addView(tv);
            }
        }
    }

    /**
     * Click listener
     */
    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to an action. Back finishes the activity, and each social
        // icon opens the URL that parseInfoItems stored for its sub-type with ACTION_VIEW.
        if (v.getId() == R.id.iv_back) {
            activity.finish();
        } else if (v.getId() == R.id.iv_facebook) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
        } else if (v.getId() == R.id.iv_twitter) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl)));
        } else if (v.getId() == R.id.iv_instagram) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)));
        } else if (v.getId() == R.id.iv_linkedin) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkedinUrl)));
        } else if (v.getId() == R.id.iv_google_plus) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlusUrl)));
        } else if (v.getId() == R.id.iv_youtube) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl)));
        }
    }

    /**
     * Activity life cycle
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(this.logTag, "onCreate");

        if (Utilities.language.equals("ar")) {
            setContentView(R.layout.activity_company_info_ar);
        } else {
            setContentView(R.layout.activity_company_info_en);
        }

        Utilities.updateScreenSize(this);

        // Order matters here. Views must be bound before readExtras writes the company name, and
        // readExtras must run before the URL is built because it sets companyId.
        bindViews(this);

        readExtras();

        // Fetch info
        String driverCompanyInfoUrl = AppConstants.companyInfoUrl + this.companyId;
        // The request URL is the base URL with the id appended as text; for example, id 42 gives
        // companyInfoUrl followed by "42".
        fetchInfo(driverCompanyInfoUrl);
    }

    /**
     * Read sent extra intents and assign them to their respective variables.
     */

    private void readExtras() {
        // Bundle.getInt gives 0 and getString gives null when an extra is absent, so a missing
        // logo extra falls back to the default image in showInfo.
        Bundle extras = getIntent().getExtras();
        this.companyId = extras.getInt(AppConfig.DRIVER_COMPANY_ID_EXTRA);
        this.companyName.setText(extras.getString(AppConfig.DRIVER_COMPANY_NAME_EXTRA));
        CompanyInfoActivity.companyLogo = extras.getString(AppConfig.DRIVER_COMPANY_LOGO_EXTRA);

        Log.e(this.logTag, "driverCompanyId:" + this.companyId);
        Log.e(this.logTag, "driverCompanyLogo:" + CompanyInfoActivity.companyLogo);
        Log.e(this.logTag, "tvCompanyName:" + extras.getString(AppConfig.DRIVER_COMPANY_NAME_EXTRA));
    }

    private void fetchInfo(String url) {
        Log.e(logTag, "url:" + url);
        // Show loading bar
        this.loadingBar.setVisibility(View.VISIBLE);
        // Sends the request with this activity, a caller key, GET, the URL, and no request keys or
        // values. The loading bar shown just before stays visible until onInfoLoaded hides it.
        new ApiRequestTask(
                this,
                "caller_get_company_info",
                "GET",
                url,
                null,
                null).execute();
    }

    /**
     * When info loaded
     */
    public void onInfoLoaded(Activity activity, List<CompanyInfoItem> infoItems) {
        // Views are rebound from the activity passed in before the loading bar and the sections
        // are touched.
        bindViews(activity);

        // Hide loading bar
        this.loadingBar.setVisibility(View.GONE);

        parseInfoItems(infoItems);
        showInfo(activity);
    }

    /**
     * Sorts the items by type. Social items store a URL and reveal the matching icon. Bio and
     * tariff items are kept only when their sub-type equals Utilities.language ignoring case, so
     * "AR" matches "ar". Contact items are kept for any language, with their sub-type recorded as
     * the contact kind. Items of any other type are dropped.
     */
    private void parseInfoItems(List<CompanyInfoItem> infoItems) {
        // With no items at all, the no-info text shows and every list stays null, so showInfo
        // hides all three sections. A non-empty list whose items are all filtered out also hides
        // the sections, but without showing that text.
        if (infoItems.size() == 0) {
            this.noInfoText.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < infoItems.size(); i++) {
                if (infoItems.get(i).getType().equals("social")) {
                    // A social sub-type outside these six cases matches nothing and is ignored.
                    switch (infoItems.get(i).getSubType()) {
                        case "facebook":
                            this.facebookIcon.setVisibility(View.VISIBLE);
                            this.facebookUrl = infoItems.get(i).getText();
                            Log.e(logTag, "facebook: " + this.facebookUrl);
                            break;
                        case "twitter":
                            this.twitterIcon.setVisibility(View.VISIBLE);
                            this.twitterUrl = infoItems.get(i).getText();
                            break;
                        case "instagram":
                            this.instagramIcon.setVisibility(View.VISIBLE);
                            this.instagramUrl = infoItems.get(i).getText();
                            break;
                        case "linkedin":
                            this.linkedinIcon.setVisibility(View.VISIBLE);
                            this.linkedinUrl = infoItems.get(i).getText();
                            break;
                        case "google+":
                            this.googlePlusIcon.setVisibility(View.VISIBLE);
                            this.googlePlusUrl = infoItems.get(i).getText();
                            break;
                        case "youtube":
                            this.youtubeIcon.setVisibility(View.VISIBLE);
                            this.youtubeUrl = infoItems.get(i).getText();
                            break;
                    }
                } else if (infoItems.get(i).getType().equals("bio") &&
                        infoItems.get(i).getSubType().equalsIgnoreCase(Utilities.language)) {
                    // Each group of lists is created on its first matching item. A non-null list
                    // therefore holds at least one entry, and its orders list has the same size.
                    if (this.bioTexts == null) {
                        this.bioTexts = new ArrayList<>();
                        this.bioOrders = new ArrayList<>();
                    }
                    this.bioTexts.add(infoItems.get(i).getText());
                    this.bioOrders.add(infoItems.get(i).getRank());
                } else if (infoItems.get(i).getType().equals("tariff") &&
                        infoItems.get(i).getSubType().equalsIgnoreCase(Utilities.language)) {
                    if (this.tariffTexts == null) {
                        this.tariffTexts = new ArrayList<>();
                        this.tariffOrders = new ArrayList<>();
                    }
                    this.tariffTexts.add(infoItems.get(i).getText());
                    this.tariffOrders.add(infoItems.get(i).getRank());
                } else if (infoItems.get(i).getType().equals("contact")) {
                    if (this.contactTexts == null) {
                        this.contactTexts = new ArrayList<>();
                        this.contactTypes = new ArrayList<>();
                        this.contactOrders = new ArrayList<>();
                    }
                    this.contactTexts.add(infoItems.get(i).getText());
                    this.contactTypes.add(infoItems.get(i).getSubType());
                    this.contactOrders.add(infoItems.get(i).getRank());
                }
            }
        }
    }

    // Places each item at its 1-based order position
    private String[] orderItems(List<String> items, List<Integer> orders) {
        String[] orderedItems = new String[orders.size()];

        for (int i = 0; i < orders.size(); i++) {
            orderedItems[orders.get(i).intValue() - 1] = items.get(i);
        }

        return orderedItems;
    }
}
