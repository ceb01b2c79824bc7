/*
 * Displays one of two lists for a spot, picked by the page argument given to create. PAGE_SPOT
 * lists sub-spots with audio, picture and map buttons; PAGE_FEATURE lists goods that open a
 * product screen when tapped. onCreateView reads the arguments, builds the ListView and adapter,
 * then requests the page's data. When the data arrives the adapter refreshes and listHeightChange
 * fixes the list's height and posts a bus event with page and height so the host can size its
 * pager. Each SpotDto's isplayer flag (0 or 1) records which row is playing; rows set it, and the
 * host's onPlay clears it.
 */
package com.elrodex.travel2.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lanrinor.otto.util.BusManager;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.roundimage.RoundedImageView;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.Player;
import com.elrodex.travel.view.BaiduLocationActivity;
import com.elrodex.travel.view.ShoppingMerchandiseActivity;
import com.elrodex.travel2.entity.BusEvent;
import com.elrodex.travel2.entity.GoodDto;
import com.elrodex.travel2.entity.Goods;
import com.elrodex.travel2.entity.SpotDto;
import com.elrodex.travel2.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotLstFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Indexed by SpotDto.isplayer, so that flag must be 0 (play icon) or 1 (pause icon).
     */
    private static final int[] PLAYER_RES = new int[]{R.drawable.play, R.drawable.pause};
    private static final String TAGKEY_PAGE = "page";
    private static final String TAGKEY_SPOTID = "spotId";
    /**
     * These values are also sent as arg1 of the height event and matched by the host activity.
     */
    public static final int PAGE_SPOT = 129;
    public static final int PAGE_FEATURE = 130;

    /**
     * Arguments go in a Bundle so page and spotId are still there when the framework recreates the
     * fragment.
     */
    public static SpotLstFragment create(int page, String spotId) {
        SpotLstFragment f = new SpotLstFragment();
        Bundle args = new Bundle();
        args.putInt(TAGKEY_PAGE, page);
        args.putString(TAGKEY_SPOTID, spotId);
        f.setArguments(args);
        return f;
    }

    private Context context;
    private int page;

    private ListView lst;
    private LstAdapter mAdapter;
    private String spotId;

    /**
     * Implemented by the host; only onPlay is called from here.
     */
    public interface OnPlayerListener {
        public void onPlay();

        public void onPlush();
    }

    /**
     * Empty until the response arrives, so the adapter reports zero rows at first.
     */
    private List<SpotDto> spots = new ArrayList<SpotDto>();
    private List<GoodDto> goods = new ArrayList<GoodDto>();
    private OnPlayerListener listener;

    private NetUtil mNetUtil;
    private PadApplication mApp;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored for the holders and the height measurement, which inflate and start activities
        // with it.
        context = getActivity();
        page = getArguments().getInt(TAGKEY_PAGE);
        spotId = getArguments().getString(TAGKEY_SPOTID);

        mNetUtil = new NetUtil(getActivity());
        mApp = (PadApplication) getActivity().getApplication();
        View view = inflater.inflate(R.layout.fragment_spot_lst, null);
        init(view);
        initData();
        return view;
    }

    public void setOnPlayerListener(OnPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the host when its own audio starts: every row's flag is cleared so all rows show
     * the play icon. mAdapter exists only after onCreateView, so this must come later.
     */
    public void onPlay() {
        for (SpotDto s : spots) {
            s.isplayer = 0;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void init(View view) {
        lst = (ListView) view.findViewById(R.id.lst_spotlst);
        lst.setOnItemClickListener(this);
        mAdapter = new LstAdapter();
        lst.setAdapter(mAdapter);

    }

    private void initData() {
        JSONObject param = new JSONObject();
        try {
            param.put("spotId", spotId);
            param.put("x", mApp.getMyLongitudeX());
            param.put("y", mApp.getMyLatitudeY());
        } catch (JSONException e) {
        }

        // One request per page type; any other page value loads nothing.
        switch (page) {
            case PAGE_SPOT:
                mNetUtil.invokeSpot(param.toString(), new NetUtil.CallBack<List<SpotDto>>() {
                    @Override
                    public void onAfter(List<SpotDto> t) {
                        // The list is replaced, then notify refreshes rows and listHeightChange
                        // measures the new rows.
                        spots = t;
                        mAdapter.notifyDataSetChanged();
                        listHeightChange(lst);
                    }
                });
                break;
            case PAGE_FEATURE:

                mNetUtil.invokeFeature(param.toString(), new NetUtil.CallBack<List<GoodDto>>() {
                    @Override
                    public void onAfter(List<GoodDto> t) {
                        goods = t;
                        mAdapter.notifyDataSetChanged();
                        listHeightChange(lst);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (page) {
            case PAGE_FEATURE:
                // getItemId returns the position, so id indexes goods directly.
                mNetUtil.invokeGoods(goods.get((int) id).getId(), new NetUtil.CallBack<Goods>() {
                    @Override
                    public void onAfter(Goods t) {
                        // The response can arrive after the fragment has been detached; starting
                        // an activity then would fail.
                        if (!isAdded()) {
                            return;
                        }
                        // Cover URLs are copied onto the order before it is sent as the
                        // "GoodCarDto" extra.
                        GoodCartDto order = t.getResult();
                        ArrayList<String> list = t.getCoverUrls();
                        order.setCoverUrls(list);

                        Intent intent = new Intent();
                        intent.putExtra("GoodCarDto", order);
                        intent.setClass(context, ShoppingMerchandiseActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    abstract class Holder<T> {
        Holder(View view) {
        }

        abstract void initData(T t);
    }

    class LstAdapter extends BaseAdapter {

        /**
         * Row count follows the page type; an unknown page gives zero rows.
         */
        public int getCount() {
            int size = 0;
            switch (page) {
                case PAGE_SPOT:
                    size = spots.size();
                    break;
                case PAGE_FEATURE:
                    size = goods.size();
                    break;
                default:
                    break;
            }
            return size;
        }

        public Object getItem(int position) {
            // Unused by this fragment; clicks rely on position and id instead.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            Holder holder = null;
            // A fragment's page never changes, so a recycled view always carries a holder of the
            // right type in its tag.
            if (view == null) {
                switch (page) {
                    case PAGE_SPOT:
                        view = LayoutInflater.from(context).inflate(R.layout.item_spot_spot, parent, false);
                        holder = new SpotHolder(view);
                        break;
                    case PAGE_FEATURE:
                        view = LayoutInflater.from(context).inflate(R.layout.item_spot_feature, parent, false);
                        holder = new FeatureHolder(view);
                        break;
                    default:
                        break;
                }
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            switch (page) {
                case PAGE_SPOT:
                    // Rebound on every call, because a recycled view may still show a previous
                    // row.
                    holder.initData(spots.get(position));
                    break;
                case PAGE_FEATURE:
                    holder.initData(goods.get(position));
                    break;
                default:
                    break;
            }
            return view;
        }
    }

    class FeatureHolder extends Holder<GoodDto> {

        RoundedImageView ic;
        TextView name;
        TextView price;
        TextView frequency;
        TextView msg;

        FeatureHolder(View view) {
            super(view);
            ic = (RoundedImageView) view.findViewById(R.id.img_feature_ic);
            name = (TextView) view.findViewById(R.id.txt_feature_name);
            price = (TextView) view.findViewById(R.id.txt_feature_price);
            frequency = (TextView) view.findViewById(R.id.txt_feature_frequency);
            msg = (TextView) view.findViewById(R.id.txt_feature_msg);
        }

        @Override
        void initData(GoodDto t) {
            ImageUtil.getInstance(context).displayImage(t.getCoverUrl(), ic);
            name.setText(t.getTitle());
            // Shows the price between currency marks, e.g. 25 is shown as "￥25元".
            price.setText("￥" + t.getPrice() + "元");
            frequency.setText(t.getBuyNum() + "次购买");
            msg.setText(t.getSubTitle());
        }

    }

    class SpotHolder extends Holder<SpotDto> implements View.OnClickListener {

        RelativeLayout play;
        ImageView play_ic;
        RoundedImageView ic;
        TextView name;
        TextView distance;
        RadioButton img;
        RadioButton go;
        /**
         * The row last bound to this holder, so clicks act on the item currently shown after
         * recycling.
         */
        SpotDto spot;

        SpotHolder(View view) {
            super(view);
            play = (RelativeLayout) view.findViewById(R.id.ly_ic);
            play_ic = (ImageView) view.findViewById(R.id.img_play);
            ic = (RoundedImageView) view.findViewById(R.id.img_spot_ic);
            name = (TextView) view.findViewById(R.id.txt_spot_name);
            distance = (TextView) view.findViewById(R.id.txt_spot_distance);
            img = (RadioButton) view.findViewById(R.id.rb_spot_img);
            go = (RadioButton) view.findViewById(R.id.rb_spot_goto);

            img.setOnClickListener(this);
            go.setOnClickListener(this);
            play.setOnClickListener(this);
        }

        @Override
        void initData(SpotDto t) {
            spot = t;
            ImageUtil.getInstance(context).displayImage(t.getPicUrl(), ic);
            name.setText(t.getName());
            distance.setText(t.getDistance() + "KM");
            // Shows the pause icon on the playing row and the play icon elsewhere.
            play_ic.setImageResource(PLAYER_RES[t.isplayer]);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_ic:

                    // State 0 starts this spot's audio on the shared Player, clears the flag on
                    // rows with a different spotId, marks this row and tells the host to reset its
                    // own button. State 1 stops playback and clears the flag.
                    switch (spot.isplayer) {
                        case 0:
                            Player.getInstance(context).init().playUrl(spot.getAudioUrl());
                            for (SpotDto st : spots) {
                                if (!st.getSpotId().equals(spot.getSpotId())) {
                                    st.isplayer = 0;
                                }
                            }
                            spot.isplayer = 1;
                            if (listener != null) {
                                listener.onPlay();
                            }
                            break;
                        case 1:
                            Player.getInstance(context).setPlayable(false);
                            spot.isplayer = 0;
                            break;
                    }
                    // Redraws all rows so their icons match the new flags.
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.rb_spot_img:
                    Intent intent = new Intent();
                    // The picture screen receives only the image URL.
                    intent.putExtra("url", spot.getPicUrl());
                    intent.setClass(context, PictureActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rb_spot_goto:
                    intent = new Intent();
                    // The map screen receives the spot's coordinates as "x" and "y".
                    intent.putExtra("x", spot.getX());
                    intent.putExtra("y", spot.getY());
                    intent.setClass(context, BaiduLocationActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sums each row's measured height plus the dividers between rows. Example: three rows of 100px
     * with a 2px divider give 300 + 2*2 = 304; no rows give 0, as max keeps the divider count from
     * going negative.
     */
    private void listHeightChange(ListView ls) {
        ListAdapter listAdapter = ls.getAdapter();

        int totalHeight = 0;
        // Rows may be at most the list's current width, and their height is unbounded so they
        // report their full size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(ls.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A null convertView forces a fresh row for each measurement, independent of visible
            // rows.
            View listItem = listAdapter.getView(i, null, ls);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams listParams = ls.getLayoutParams();
        listParams.height = totalHeight + ls.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        ls.setLayoutParams(listParams);

        // 通知所在页面列表高度已变化
        BusEvent event = new BusEvent(4353);
        // Page and height are sent as strings; the host parses them back with Integer.parseInt.
        event.setArg1(String.valueOf(page));
        event.setArg2(String.valueOf(listParams.height));
        BusManager.getInstance().post(event);

    }
}
