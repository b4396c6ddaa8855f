/*
 * Shows one shipment of an order as a header holding the courier company, tracking number and the
 * shipped items, above a list of tracking steps. The delivery info comes from the "data" argument
 * and must be present when the view is built.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ExpressAdapter;
import com.lorbefen.mall.adapter.OrderProductAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.InjectUtils;

import java.util.List;

public class ExpressFragment extends BaseFragment {

	@ViewInject(R.id.listView)
	private ListView listView;

	private MKOrder.Delivery_info deliveryInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_express, null);
		InjectUtils.injectViews(this, inflate);

		// Read before setupViews, which dereferences it right away.
		deliveryInfo = (MKOrder.Delivery_info) getArguments().getSerializable("data");
		setupViews();

		return inflate;
	}

	private void setupViews() {

		String deliveryCompany = deliveryInfo.getDelivery_company();
		String deliveryCode = deliveryInfo.getDelivery_code();
		View headView = View.inflate(getActivity(),R.layout.delivery_header,null);
		TextView view = (TextView) headView.findViewById(R.id.deliveryCompany);
		view.setText("物流公司："+deliveryCompany);
		TextView toal = (TextView) headView.findViewById(R.id.deliveryCode);
		toal.setText("物流单号："+deliveryCode);

		List<MKOrder.OrderItem> list = deliveryInfo.getOrder_item_list();
		// The nested item list is filled only when items exist; otherwise the header shows just
		// the two text lines.
		if (list != null && list.size() > 0){
			ListView lv = (ListView) headView.findViewById(R.id.header_list);
			lv.setAdapter(new OrderProductAdapter(getActivity(), list.toArray(new MKOrder.OrderItem[list.size()]),new OrderProductAdapter.ItemOnClick() {
				@Override
				public void onClick(MKOrder.OrderItem item) {
					// The item uid joins the seller and item ids with an underscore, for example
					// seller 12 and item 345 give "12_345", passed as a query parameter on the
					// goods-detail path of the configured host.
					String item_uid = item.getSeller_id() + "_" + item.getItem_id();
					String url = "http://" + getResources().getString(R.string.host) + getResources().getString(R.string.url_good_detail) + "?item_uid=" + item_uid;
					Nav.from(getActivity()).openUrl(url);
				}
			}));
		}

		// The header is added before setAdapter, which older Android ListViews require and
		// otherwise reject with an exception.
		listView.addHeaderView(headView);
		ExpressAdapter adapter = new ExpressAdapter(getActivity(),deliveryInfo.getDelivery_detail_list());
		listView.setAdapter(adapter);
	}
}
