package com.rendalia.ime.skin;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendalia.ime.skin.fragments.GuideFailedFragment;
import com.rendalia.ime.skin.fragments.GuideFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.OnFragmentListener;
import unnamed.ShareDialog;
import unnamed.SkinAdapter;
import unnamed.SkinInfo;
import unnamed.SkinInterface;
import unnamed.SkinManager;
import unnamed.SkinServiceConnector;
import unnamed.StreamUtil;

/**
 * The skin app's screen: the guide applies the asset skin through the keyboard's skin service, then the skins grid
 * shows, or the guide-failed screen when the keyboard is missing, too old or not the current input method.
 */
public class GuideActivity extends FragmentActivity implements OnFragmentListener {
    final static Logger logger = LoggerFactory.createLogger("GuideActivity");

    private RecyclerView skinsView;
    private SkinInterface skinService;
    private boolean bound;
    private boolean skinUpdated;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            skinService = SkinInterface.SkinInterfaceStub.asInterface(service);
            try {
                if (skinService.getVersion() < SkinManager.getInstance().getLatestVersion()) {
                    SkinManager.getInstance().setPackageUpdateTag(true);
                } else {
                    SkinManager.getInstance().setPackageUpdateTag(false);
                    String[] skins = getAssets().list("skins");
                    skinUpdated = skinService.updateSkin(StreamUtil.readBytes(getAssets().open("skins/" + skins[0])));
                }
            } catch (Exception e) {
                logger.warningWithThrowable("onServiceConnected: ", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            skinService = null;
        }
    };

    private final BroadcastReceiver skinUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fillSkins();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().setActivatePackageName(null);
        setContentView(R.layout.activity_guide);
        skinsView = (RecyclerView) findViewById(R.id.skin_list);
        skinsView.setLayoutManager(new GridLayoutManager(this, 2));
        fillSkins();
        registerReceiver(skinUpdateReceiver, new IntentFilter(SkinManager.ACTION_SKIN_UPDATE));
        getSupportFragmentManager().beginTransaction().add(R.id.guide_container, GuideFragment.newInstance()).commit();
    }

    @Override
    public void onFragmentInteraction(String name) {
        if (GuideFragment.BIND_SERVICE.equals(name)) {
            bound = SkinServiceConnector.bind(this, connection);
        } else if (GuideFragment.FRAGMENT_NAME.equals(name)) {
            if (isSkinOn()) {
                getSupportFragmentManager().beginTransaction()
                        .remove(getSupportFragmentManager().findFragmentById(R.id.guide_container)).commit();
                skinsView.setVisibility(View.VISIBLE);
                showShareDialog();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.guide_container, GuideFailedFragment.newInstance(!bound)).commit();
            }
        }
    }

    private boolean isSkinOn() {
        try {
            return skinUpdated && skinService.isCurrentIme();
        } catch (RemoteException e) {
            logger.warningWithThrowable("isCurrentIme: ", e);
            return false;
        }
    }

    private void fillSkins() {
        List<SkinInfo> skins = new ArrayList<SkinInfo>(SkinManager.getInstance().getSkinItems());
        SkinAdapter adapter = new SkinAdapter(this, skinsView, skins, (skins.size() + 1) / 2);
        adapter.setItemClickListener(new SkinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SkinManager.getInstance().openSkinStore();
            }
        });
        skinsView.setAdapter(adapter);
    }

    private void showShareDialog() {
        final ShareDialog dialog = new ShareDialog(this, R.drawable.ic_launcher_keyboard);
        dialog.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, getString(R.string.share_skin_share)));
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(skinUpdateReceiver);
        if (bound) {
            unbindService(connection);
        }
        super.onDestroy();
    }
}
