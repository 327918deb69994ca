package unnamed;

public interface AdClickCallback {

    public void onComplete();
}
