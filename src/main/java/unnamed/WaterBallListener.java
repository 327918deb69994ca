package unnamed;

public interface WaterBallListener {
    void onFillEnd();
}
