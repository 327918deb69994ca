package unnamed;

public interface AdClickListener {

    public void onAdClick();
}
