/*
 * Shows skin preview images in a RecyclerView whose cells are each half the view's width and keep
 * a 165:174 width-to-height ratio. The adapter also resizes the RecyclerView itself so that
 * exactly rowCount rows fit. Images load asynchronously, and each image view stays hidden until
 * its bitmap has arrived. A click on a cell hands the image view and the position to an optional
 * listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.rendalia.ime.skin.R;

import java.util.List;

public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.SkinViewHolder>{
    private List<SkinInfo> skins;
    private Context context;
    private int rowCount;
    private RecyclerView recyclerView;

    private OnItemClickListener itemClickListener = null;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public SkinAdapter(Context context, RecyclerView recyclerView, List<SkinInfo> skins, int rowCount){
        this.context = context;
        this.recyclerView = recyclerView;
        this.skins = skins;
        this.rowCount = rowCount;
    }

    /**
     * Keeps the 165:174 cell ratio; for example, a width of 330 gives 330 / 165 × 174 = 348.
     */
    private int scaleHeight(int width){
        return (int)(width/165.0*174.0);
    }

    @Override
    public int getItemCount() {
        return skins==null?0:skins.size();
    }

    static class SkinViewHolder extends RecyclerView.ViewHolder{
        View root;
        ImageView image;

        public SkinViewHolder(View root){
            super(root);
            this.root = root;
            image = (ImageView)this.root.findViewById(R.id.img_skin);
        }
    }

    @Override
    public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.item_skin, parent, false);
        SkinViewHolder holder = new SkinViewHolder(root);

        // Requires the RecyclerView to have been measured already. For example, a 660-pixel view
        // with rowCount 3 gives cells of 330 × 348 and a view height of 1044. The layout params
        // are set only when the height differs, which avoids a fresh layout pass on every new
        // holder.
        int recyclerWidth = recyclerView.getWidth()/2;
        int recyclerHeight = scaleHeight(recyclerWidth)*this.rowCount;

        ViewGroup.LayoutParams params = this.recyclerView.getLayoutParams();
        if(params.height!=recyclerHeight){
             params.height = recyclerHeight;
             this.recyclerView.setLayoutParams(params);
        }

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(recyclerWidth, scaleHeight(recyclerWidth));
        holder.root.setLayoutParams(lp);

        return holder;
    }

    @Override
    public void onBindViewHolder(final SkinViewHolder holder, final int position) {
        SkinInfo skin = skins.get(position);
        // Hides the image while it loads and after a failure, and shows it only when loading
        // completes.
        PictureLoader.getInstance().display(skin.getImageUrl(), holder.image, new PictureLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.image.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, LoadFailReason failReason) {
                holder.image.setVisibility(View.GONE);
            }
        });

        // The click handler is attached only if a listener was set before binding. It reports the
        // position captured at bind time.
        if(itemClickListener!=null){
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                itemClickListener.onItemClick(holder.image, position);
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
}
