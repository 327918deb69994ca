package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.ime.skin.R;

public class ShareDialog {

	private AlertDialog dialog;

	private View contentView;

	private Context context;

	private Button shareButton, cancelButton;

	public RelativeLayout container;

	public ImageView logo;

	public ImageView skinImage;

	public TextView adText1, adText2;

	private int logoResId;

	@SuppressLint("InflateParams")
	public ShareDialog(Context ctx, int rid) {
		this.context = ctx;
		this.logoResId = rid;
		initViews();
	}

	private void initViews() {
		try {
			dialog = new AlertDialog.Builder(context).create();
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			contentView = LayoutInflater.from(context).inflate(
					R.layout.share_alert_skin, null);
			adText1 = (TextView) contentView
					.findViewById(R.id.share_skin_ad_text1);
			adText2 = (TextView) contentView
					.findViewById(R.id.share_skin_ad_text2);
			container = (RelativeLayout) contentView
					.findViewById(R.id.share_skin_container);
			logo = (ImageView) contentView.findViewById(R.id.share_skin_logo);
			if (logoResId > 0) {
				logo.setImageResource(logoResId);
			}
			skinImage = (ImageView) contentView
					.findViewById(R.id.share_skin_src);
			shareButton = (Button) contentView
					.findViewById(R.id.share_skin_btn_share);
			cancelButton = (Button) contentView
					.findViewById(R.id.share_skin_btn_cancel);

			container.setDrawingCacheEnabled(true);
			container.buildDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void dismiss() {
		contentView = null;
		dialog.dismiss();
	}

	public void setShareClickListener(View.OnClickListener listener) {
		shareButton.setOnClickListener(listener);
	}

	public void setCancelable(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void show() {
		dialog.show();
		dialog.setContentView(contentView);
	}

	public void setCancelClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

}
