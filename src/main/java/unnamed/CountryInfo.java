package unnamed;

import com.google.gson.annotations.SerializedName;

public class CountryInfo {
	
	@SerializedName("countryCode")
	public String countryCode;
	
	// just use countryCode param
}
