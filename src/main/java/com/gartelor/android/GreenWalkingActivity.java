/*
 * Shows walking carbon-reduction figures: two totals from one request, a paged list of daily rows,
 * and a bar chart of up to seven rows. init configures the chart, fires the summary request and
 * the first list page, then attaches an adapter over carbonReductionList and a LoadMoreHelper that
 * asks for the next page. Each non-empty page is appended to carbonReductionList, and
 * updateChartAndList then refreshes the list and rebuilds the chart from barList, which the x-axis
 * formatter reads to label the bars. currentPage and finishCallback carry paging state between
 * requests.
 */
package com.gartelor.android;

import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.WalkCarbonReductionListRsp;
import com.gartelor.android.model.WalkCarbonReductionRsp;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.LoadMoreHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GreenWalkingActivity extends AbsBaseActivity {
    @BindView(R.id.tv_tatal_jinapai)
    TextView tvTatalJinapai;
    @BindView(R.id.tv_today_jianpai)
    TextView tvTodayJianpai;
    @BindView(R.id.bc_chart)
    BarChart bcChart;
    @BindView(R.id.rv_jianpai_list)
    RecyclerView rvJianpaiList;
    @BindView(R.id.ll_chart)
    LinearLayout llChart;
    @BindView(R.id.ll_chart_empty)
    LinearLayout llChartEmpty;
    @BindView(R.id.ll_list_empty)
    LinearLayout llListEmpty;
    /**
     * Counts the pages that came back with rows; the next request is always for currentPage + 1,
     * so paging is one-based.
     */
    private int currentPage = 0;
    private List<WalkCarbonReductionListRsp.Row> carbonReductionList = new ArrayList<>();
    private List<WalkCarbonReductionListRsp.Row> barList = new ArrayList<>();
    /**
     * Set by LoadMoreHelper's callback; it is null for the first page, which init requests
     * directly.
     */
    private LoadMoreHelper.FinishCallback finishCallback;
    private int barNum;

    @Override
    protected void init() {
        initChart();
        getWalkCarbonReduction();
        getWalkCarbonReductionList(currentPage + 1);
        rvJianpaiList.setLayoutManager(new LinearLayoutManager(this));
        rvJianpaiList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter holds the same list object that page responses append to, so
        // notifyDataSetChanged is enough to show new rows.
        rvJianpaiList.setAdapter(new CommonAdapter<WalkCarbonReductionListRsp.Row>(this, R.layout.item_carbon_reduction_list, carbonReductionList) {
            @Override
            protected void convert(ViewHolder holder, WalkCarbonReductionListRsp.Row row, int position) {
                holder.setText(R.id.tv_steps, "步数 " + row.getSteps());
                // substring(5) drops the first five characters of the date, and a shorter string
                // would throw.
                holder.setText(R.id.tv_date, row.getBusinessDate().substring(5));
                // Shows two decimals plus a gram suffix, so 3.456 becomes 3.46g.
                holder.setText(R.id.tv_jianpai, String.format("%.2fg", row.getCarbonReduction()));
            }
        });
        new LoadMoreHelper(rvJianpaiList, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreHelper.FinishCallback callback) {
                // Stored so the response handler can tell the helper the load has finished,
                // whether it succeeded or failed.
                finishCallback = callback;
                getWalkCarbonReductionList(currentPage + 1);
            }
        });
    }

    private void initChart() {
        // The chart is display-only: touch is off, the legend and description are hidden, and the
        // right axis is disabled below.
        bcChart.setTouchEnabled(false);
        Legend legend = bcChart.getLegend();
        legend.setEnabled(false);
        Description description = bcChart.getDescription();
        description.setText("");
        bcChart.setNoDataText("暂无数据");//没有数据时显示的文字
        bcChart.setNoDataTextColor(Color.BLACK);//没有数据时显示文字的颜色
        XAxis xAxis = bcChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的显示位置
        xAxis.setDrawGridLines(false);//不显示网格线
        // Granularity 1 keeps labels on whole x values, which MyXAxisValueFormatter uses as
        // indexes into barList.
        xAxis.setGranularity(1f);//设置最小间隔，防止当放大时，出现重复标签。
        xAxis.setTextColor(Color.parseColor("#9B9B9B"));
        xAxis.setTextSize(11f);
        xAxis.setValueFormatter(new MyXAxisValueFormatter());
        YAxis axisLeft = bcChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        // Bars start from zero so their heights can be compared directly.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setTextColor(Color.parseColor("#9B9B9B"));
        axisLeft.setTextSize(11f);

        YAxis axisRight = bcChart.getAxisRight();
        axisRight.setEnabled(false);
        bcChart.invalidate();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_green_walking;
    }

    private void getWalkCarbonReduction() {
        RequestTool.getWalkCarbonReduction(this, new NetUtils.OnGetNetDataListener<WalkCarbonReductionRsp>() {
            @Override
            public Map onParams(Map params) {
                return params;
            }

            @Override
            public void onSuccess(WalkCarbonReductionRsp response) {
                WalkCarbonReductionRsp.Rsp data = response.getData();
                // The total is shown in kg and today's value in g, using the server's preformatted
                // strings.
                tvTatalJinapai.setText(String.format("%skg", data.getWalkCarbonReductionTotalStr()));
                tvTodayJianpai.setText(String.format("%sg", data.getWalkCarbonReductionTodayStr()));
            }

            @Override
            public void onFail(String code, String msg) {
                showToastS(msg);
            }
        });
    }

    private void getWalkCarbonReductionList(final int page) {
        RequestTool.getWalkCarbonReductionList(this, new NetUtils.OnGetNetDataListener<WalkCarbonReductionListRsp>() {
            @Override
            public Map onParams(Map params) {
                params.put("page", page);
                params.put("size", 20);
                return params;
            }

            @Override
            public void onSuccess(WalkCarbonReductionListRsp response) {
                List<WalkCarbonReductionListRsp.Row> rows = response.getData().getRows();
                // Null or empty rows change nothing: the empty-state views keep their current
                // visibility and currentPage does not advance, so the same page is requested next
                // time.
                if (rows != null && rows.size() > 0) {
                    carbonReductionList.addAll(rows);
                    llChart.setVisibility(View.VISIBLE);
                    llChartEmpty.setVisibility(View.GONE);
                    llListEmpty.setVisibility(View.GONE);
                    updateChartAndList();
                    currentPage++;
                }
                // Finishing the callback on both success and failure lets LoadMoreHelper trigger
                // another load later.
                if (finishCallback != null) {
                    finishCallback.finish();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                if (finishCallback != null) {
                    finishCallback.finish();
                }
                showToastS(msg);
            }
        });
    }

    private class MyYAxisValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "" + (int) value;
        }
    }

    private class MyXAxisValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // value is the bar's x index, and the label is the last two characters of that row's
            // business date.
            WalkCarbonReductionListRsp.Row info = barList.get((int) value);
            String date = info.getBusinessDate();
            return date.substring(date.length() - 2);
        }
    }

    private void updateChartAndList() {
        rvJianpaiList.getAdapter().notifyDataSetChanged();
        List<BarEntry> entries = new ArrayList<>();
        // The chart has at most seven bars. On a first page of 20 rows, barNum is 7 and rows 0 to
        // 6 are appended to barList and reversed, so bar 0 is row 6 and bar 6 is row 0.
        barNum = Math.min(7, carbonReductionList.size());
        barList.addAll(carbonReductionList.subList(0, barNum));
        Collections.reverse(barList);
        for (int i = 0; i < barNum; i++) {
            WalkCarbonReductionListRsp.Row row = barList.get(i);
            BarEntry entry = new BarEntry(i, row.getCarbonReduction());
            entries.add(entry);
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(getResources().getColor(R.color.primary));
        dataSet.setDrawValues(false);
        BarData data = new BarData(dataSet);
        // These are narrow bars; setFitBars then widens the x range by half a bar on each side so
        // the outer bars are not clipped.
        data.setBarWidth(0.16f);
        // Asks for one label per bar.
        bcChart.getXAxis().setLabelCount(barNum);
        bcChart.setData(data);
        bcChart.setFitBars(true);
        bcChart.invalidate();//刷新柱状图
    }
}
