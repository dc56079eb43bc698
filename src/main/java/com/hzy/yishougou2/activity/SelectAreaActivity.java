/*
 * Lets the user pick a region in three taps (province, then city, then county) and returns the
 * three picks to the screen that started it. Dorequst loads the top-level list. Each tap in the
 * listener set up by initview records the tapped entry under the current AreaCount and appends its
 * name to strArea. On the first two taps getarea then loads that entry's children into cityList
 * and refreshes Myadapter. On the third tap the entries and their ids go back with result code 3
 * and the screen closes. AreaCount, strArea and cityList are shared between the tap listener and
 * the network callbacks.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.ProvinceBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.PinyinUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_select_area)
public class SelectAreaActivity extends BaseActivity {
    /**
     * Shows strArea, the picked names joined with no separator; it is made visible after the first
     * tap.
     */
    private TextView Tv_area;
    /**
     * Rows shown by the adapter. Each server reply replaces this list, so it only ever holds the
     * current level; it is emptied while the next level loads.
     */
    private List<ProvinceBean.DetailEntity> cityList = new ArrayList<>();
    /**
     * Last parsed reply from either request; only its detail list is read.
     */
    private ProvinceBean provinceBean;
    private ListView lvCity;
    private Myadapter myadapter;
    /**
     * Region ids of the three picks, returned as int extras next to the picked entries.
     */
    int province_id;
    int city_id;
    int region_id;

    @Override
    protected String activityLabel() {
        return "选择地址";
    }

    @Override
    public void Dorequst() {
        getcity();
    }

    @Override
    public void initview() {
        Tv_area = (TextView) findViewById(R.id.tvLetter);
        lvCity = (ListView) findViewById(R.id.listview_cities);
        myadapter = new Myadapter();
        lvCity.setAdapter(myadapter);

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count maps a list position to an index in cityList.
                final ProvinceBean.DetailEntity detailEntity = cityList.get(position - lvCity.getHeaderViewsCount());
                // AreaCount is increased after every tap, so the first tap is handled as case 1,
                // the second as case 2 and the third as case 3.
                switch (AreaCount) {
                    case 1:
                        strArea += detailEntity.getLocal_name();
                        province_id = detailEntity.getRegion_id();
                        getarea(detailEntity.getRegion_id(),1);
                        province = detailEntity;
                        break;
                    case 2:
                        strArea += detailEntity.getLocal_name();
                        city_id = detailEntity.getRegion_id();
                        getarea(detailEntity.getRegion_id(),1);
                        city = detailEntity;
                        break;
                    case 3:
                        strArea += detailEntity.getLocal_name();
                        region_id=detailEntity.getRegion_id();
                        county = detailEntity;
                        // The result is written into the intent that started this screen, so any
                        // extras it already carried go back as well.
                        Intent data = getIntent();
                        data.putExtra("province",province);
                        data.putExtra("city",city);
                        data.putExtra("county",county);
                        data.putExtra("province_id",province_id);
                        data.putExtra("city_id",city_id);
                        data.putExtra("region_id",region_id);
                        // The caller must check for result code 3, not RESULT_OK.
                        setResult(3,data);
                        finish();
                        break;
                    default:
                        break;
                }
                // Refreshes the shown path after each tap.
                Tv_area.setText(strArea);
                Tv_area.setVisibility(View.VISIBLE);
                AreaCount++;
            }
        });
    }

    /**
     * Each is replaced by the tapped entry at its level. Passing them to putExtra requires
     * DetailEntity to be Serializable or Parcelable.
     */
    ProvinceBean.DetailEntity province =new ProvinceBean.DetailEntity();
    ProvinceBean.DetailEntity city = new ProvinceBean.DetailEntity();
    ProvinceBean.DetailEntity county = new ProvinceBean.DetailEntity();
    // Selection level: 1 = province, 2 = city, 3 = county
    int AreaCount = 1;
    String strArea = "";

    private void getarea(int region_id, int type) {
        // The child list is requested by appending the parent region id to the base URL.
        String url = UrlInterface.LISTCHILDREN+region_id;
        // Emptying the list before the request leaves nothing on screen to tap until the next
        // level arrives, so a tap cannot land on a row of the old level.
        cityList = new ArrayList<>();
        myadapter.notifyDataSetChanged();
        HTTPUtils.get(this, url, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(getApplicationContext(), "网络连接错误！"+volleyError);
            }

            @Override
            public void onResponse(String response) {
                if (!JsonUtil.IsJson(response)) {
                    ToastUtils.showToast(SelectAreaActivity.this, R.string.network_error);
                } else {
                    provinceBean = GsonUtils.parseJSON(response, ProvinceBean.class);
                    // A null parse result takes the else branch, which resets the selection.
                    if (provinceBean != null) {
                        cityList = provinceBean.getDetail();

                        myadapter.notifyDataSetChanged();
                    } else {
                        // If the reply is JSON but cannot be parsed, the picking starts again from
                        // the top-level regions.
                        AreaCount = 1;
                        strArea = "";
                        getcity();
                    }
                }
            }
        });
    }

    /**
     * Loads the top-level regions. A reply that is not JSON shows a message and stops there. A
     * reply that is JSON but parses to null makes the method call itself again, so requests repeat
     * until one parses.
     */
    private void getcity() {
        HTTPUtils.get(this, UrlInterface.REGIONSLIST, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError);
                ToastUtils.showToast(SelectAreaActivity.this, R.string.network_error);
            }

            @Override
            public void onResponse(String Response) {
                if (!JsonUtil.IsJson(Response)) {
                    ToastUtils.showToast(SelectAreaActivity.this, R.string.network_error);
                } else {
                    provinceBean = GsonUtils.parseJSON(Response, ProvinceBean.class);
                    if (provinceBean != null) {
                        cityList = provinceBean.getDetail();
                        myadapter.notifyDataSetChanged();
                    } else {
                        getcity();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Draws the rows of cityList. Each row shows a name and a catalog letter taken from the name's
     * pinyin initials.
     */
    class Myadapter extends BaseAdapter {
        public Myadapter() {
        }

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            Viewholder viewholder;
            // New rows keep their two text views in a Viewholder stored as the view tag. Recycled
            // rows read the holder back instead of looking the views up again.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.listview_city_item, null);
                TextView cityname = (TextView) view.findViewById(R.id.tv_cityname);
                TextView tv_catalog = (TextView) view.findViewById(R.id.tv_catalog);
                viewholder = new Viewholder(cityname, tv_catalog);
                view.setTag(viewholder);
            } else {
                view = convertView;
                viewholder = (Viewholder) view.getTag();
            }
            // catalog is the first character of the converted spelling; for example, if the
            // converter returns "abc", catalog is "a".
            String catalog = PinyinUtils.converterToFirstSpell(cityList.get(position).getLocal_name()).substring(0, 1);
            // Each row's letter is compared with the letter of the row above it. Every branch
            // leaves the letter view GONE, so only the name shows.
            if (position == 0) {
                viewholder.tv_catalog.setVisibility(View.GONE);
                viewholder.tv_catalog.setText(catalog);
            } else {
                String lastCatalog = PinyinUtils.converterToFirstSpell(cityList.get(position - 1).getLocal_name()).substring(0, 1);
                if (catalog.equals(lastCatalog)) {
                    viewholder.tv_catalog.setVisibility(View.GONE);
                } else {
                    viewholder.tv_catalog.setVisibility(View.GONE);
                    viewholder.tv_catalog.setText(catalog);
                }
            }

            viewholder.cityname.setText(cityList.get(position).getLocal_name());
            return view;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Holds the two text views of one row.
     */
    class Viewholder {
        TextView tv_catalog;
        TextView cityname;

        public Viewholder(TextView cityname,TextView tv_catalog) {
            this.cityname = cityname;
            this.tv_catalog =tv_catalog;
        }
    }
}
