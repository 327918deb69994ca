package unnamed;

public interface CleanCallback {
    /**
     * Invoke when getting clean data successfully. And notify the latest data.
     */
    void onSuccess(CleanResponse.CleanConfig data);

    /**
     * Invoke when fetching clean data failed.
     */
    void onFailure();
}
