package com.gallabex.messeinfo.invoice;

import com.gallabex.util.TypeHelper;
import com.gallabex.util.exception.ErrorMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Parsed form of a Fixer rates response, built only through the createFromJSON factories because
 * the constructor is private. Parsing either fills success, timestamp, base and rates or throws,
 * so no half-filled instance reaches a caller.
 */
public class FixerCurrencyExchangeRates {

	//--------------------------------------------------------------------------------------------
	//	Properties
	//--------------------------------------------------------------------------------------------

    protected boolean success;

    /**
     * Taken from the JSON "timestamp" in epoch seconds, not milliseconds. The sample value
     * 1647511324 is read with Instant.ofEpochSecond.
     */
    protected Instant timestamp;

    protected String baseCurrency;

    /**
     * Never null: it starts empty and the constructor only adds to it. Keys are the currency codes
     * exactly as they appear under "rates".
     */
    protected Map<String, BigDecimal> ratesMap = new HashMap<>();

    //--------------------------------------------------------------------------------------------
    //	Constructor
    //--------------------------------------------------------------------------------------------

    private FixerCurrencyExchangeRates(JSONObject jsonObject) throws ErrorMessageException {
        // A null object fails here with NullPointerException, not with ErrorMessageException.
        Objects.requireNonNull(jsonObject);
        
        try {
            // Only java.text.ParseException is caught below, so a value of the wrong JSON type,
            // such as "success": "true", escapes as ClassCastException.
            Boolean successValue = (Boolean) jsonObject.get("success");
            if (successValue != null) {
                // A false success does not stop parsing. Timestamp, base and rates are still
                // required, and a missing one throws.
                success = (boolean) successValue;
                
                // json-simple reads whole numbers as Long, so an integer timestamp passes this
                // cast. A fractional one would arrive as Double and fail it.
                Long timestampValue = (Long) jsonObject.get("timestamp");
                if (timestampValue != null) {
                    timestamp = Instant.ofEpochSecond((long) timestampValue);
                    
                    baseCurrency = (String) jsonObject.get("base");
                    if (baseCurrency == null) {
                    	throw new ErrorMessageException("The JSON object returned by Fixer does not contain a value for 'base'.");
                    }
                    
                    // "rates" must be a JSON object. An empty object is accepted and leaves
                    // ratesMap empty.
                    JSONObject rates = (JSONObject) jsonObject.get("rates");
                    if (rates == null) {
                    	throw new ErrorMessageException("The JSON object returned by Fixer does not contain a value for 'rates'.");
                    }
                    
                    // = Create the Map with the currency exchange rates =
                    @SuppressWarnings("unchecked")
					Iterator<Map.Entry<String, Object>> it = rates.entrySet().iterator();
                    // Rate values arrive as Long for whole numbers and as Double otherwise. In the
                    // sample "EUR": 1 is a Long and "USD": 1.123256 a Double, so
                    // TypeHelper.toBigDecimal has to accept both.
                    while (it.hasNext()) {
                        Map.Entry<String, Object> entry = it.next();

                        // the currency code like "EUR", "USD", etc
                        String currency = entry.getKey();

                        // the exchange rate as BigDecimal
                        BigDecimal rate = TypeHelper.toBigDecimal(entry.getValue());

                        // Keys come from one JSON object, so each currency code is put once.
                        ratesMap.put(currency, rate);
                    }
                    
                } else {
                	throw new ErrorMessageException("The JSON object returned by Fixer does not contain a value for 'timestamp'.");
                }
            
            } else {
            	throw new ErrorMessageException("The JSON object returned by Fixer does not contain a value for 'success'.");
            }
        } catch (ParseException e) {
        	// The rate conversion is the only call in this block that can throw
        	// java.text.ParseException, since the JSON text was already parsed by the caller.
        	throw new ErrorMessageException("Error while parsing Fixer result.", e);
        }

    }


    //--------------------------------------------------------------------------------------------
    //	Create Instance
    //--------------------------------------------------------------------------------------------

    public static FixerCurrencyExchangeRates createFromJSON(String source) throws ErrorMessageException {
    	// The result is never null on return: either the constructor succeeds or an exception
    	// leaves the method.
    	FixerCurrencyExchangeRates fixerCurrencyExchangeRates = null;
    	
        // A top-level JSON value that is not an object, such as an array, fails the cast below
        // with ClassCastException rather than ErrorMessageException.
        JSONParser parser = new JSONParser();
        try {
		    @SuppressWarnings("unchecked")
            JSONObject jsonObject = (JSONObject) parser.parse(source);
		    fixerCurrencyExchangeRates = new FixerCurrencyExchangeRates(jsonObject);
            
        } catch (org.json.simple.parser.ParseException e) {
        	// Syntax errors are wrapped without an extra message, unlike the content errors raised
        	// by the constructor.
        	throw new ErrorMessageException(e);
        	
        }
        return fixerCurrencyExchangeRates;
    }


    /**
     * The stream is read but not closed here, so closing it stays with the caller.
     */
    public static FixerCurrencyExchangeRates createFromJSON(InputStream inputStream) throws ErrorMessageException {
    	FixerCurrencyExchangeRates fixerCurrencyExchangeRates = null;
    	
        JSONParser parser = new JSONParser();
        try {
        	// No charset is given, so the platform default charset decodes the bytes. How
        	// non-ASCII text is read depends on that setting.
        	Reader reader = new InputStreamReader(inputStream);
		    @SuppressWarnings("unchecked")
            JSONObject jsonObject = (JSONObject) parser.parse(reader);
		    fixerCurrencyExchangeRates = new FixerCurrencyExchangeRates(jsonObject);
            
        } catch (IOException | org.json.simple.parser.ParseException e) {
        	// Read failures and JSON syntax errors are both wrapped in the same exception type.
        	throw new ErrorMessageException(e);
        	
        }
        return fixerCurrencyExchangeRates;
    }


	//--------------------------------------------------------------------------------------------
	//	Getter/Setter
	//--------------------------------------------------------------------------------------------

	public boolean isSuccess() {
		return success;
	}


	public Instant getTimestamp() {
		return timestamp;
	}


	public String getBaseCurrency() {
		return baseCurrency;
	}


	/**
	 * Returns the internal map itself, so changes made by a caller change this object's rates.
	 */
	public Map<String, BigDecimal> getRatesMap() {
		return ratesMap;
	}


	/**
	 * Returns the rate of the given <i>currency</i> relative to the <i>baseCurrency</i>.
	 * If this Object has no or no currency rate for the given <i>currency</i>, <code>null</code> is returned.
	 *
	 * @param currency Currency code. Should be non-null and a 3 letter ISO-4217 Code, but this method does not check the code.
	 * @return The exchange rate relative to the <i>baseCurrency</i> or <code>null</code>.
	 */
	public BigDecimal getRate(String currency) {
		// Lookup is by exact, case-sensitive key. With the sample base EUR, getRate("USD") gives
		// 1.123256, getRate("EUR") gives 1 and getRate("usd") gives null.
		BigDecimal rate = null;
		if (ratesMap != null) {
			rate = ratesMap.get(currency);
		}
		return rate;
	}

    //--------------------------------------------------------------------------------------------
    //	A sample response should look like this
    //--------------------------------------------------------------------------------------------
    /*
    {
        "success": true,
        "timestamp": 1647511324,
        "base": "EUR",
        "date": "2022-03-17",
        "rates": {
            "AED": 4.11035,
            "AFN": 96.4704,
            "ALL": 118.790433,
            "AMD": 568.520374,
            "ANG": 2.0507,
            "AOA": 695.751582,
            "ARS": 117.129346,
            "AUD": 1.534118,
            "AWG": 2.014742,
            "AZN": 1.880095,
            "BAM": 1.956551,
            "BBD": 2.257267,
            "BDT": 95.947909,
            "BGN": 1.955404,
            "BHD": 0.425599,
            "BIF": 2258.467041,
            "BMD": 1.123499,
            "BND": 1.532935,
            "BOB": 7.780253,
            "BRL": 5.392124,
            "BSD": 1.12344,
            "BTC": 0.000026,
            "BTN": 84.89166,
            "BWP": 12.666939,
            "BYN": 3.1994,
            "BYR": 22023.297131,
            "BZD": 2.264295,
            "CAD": 1.415617,
            "CDF": 2247.665906,
            "CHF": 1.027127,
            "CLF": 0.036756,
            "CLP": 969.569585,
            "CNY": 7.105111,
            "COP": 4349.040362,
            "CRC": 701.575265,
            "CUC": 1.123437,
            "CUP": 29.767657,
            "CVE": 110.856663,
            "CZK": 27.70267,
            "DJF": 199.776526,
            "DKK": 7.442856,
            "DOP": 64.42963,
            "DZD": 154.653393,
            "EGP": 20.194231,
            "ERN": 16.852222,
            "ETB": 54.145329,
            "EUR": 1,
            "FJD": 2.473369,
            "FKP": 0.855208,
            "GBP": 0.84173,
            "GEL": 3.192813,
            "GGP": 0.8553,
            "GHS": 7.139888,
            "GIP": 0.842014,
            "GMD": 58.004929,
            "GNF": 9929.500628,
            "GTQ": 8.650091,
            "GYD": 232.980214,
            "HKD": 8.776276,
            "HNL": 27.039023,
            "HRK": 7.614271,
            "HTG": 118.032661,
            "HUF": 375.759737,
            "IDR": 15905.627248,
            "ILS": 3.843019,
            "IMP": 0.8553,
            "INR": 85.497025,
            "IQD": 1602.400532,
            "IRR": 47153.274984,
            "ISK": 140.915019,
            "JEP": 0.8553,
            "JMD": 171.391684,
            "JOD": 0.796574,
            "JPY": 131.004536,
            "KES": 127.956217,
            "KGS": 94.668805,
            "KHR": 4563.030755,
            "KMF": 495.833308,
            "KPW": 1011.149343,
            "KRW": 1358.405148,
            "KWD": 0.341154,
            "KYD": 0.936133,
            "KZT": 485.144751,
            "LAK": 11918.381393,
            "LBP": 1703.629956,
            "LKR": 353.471623,
            "LRD": 153.086768,
            "LSL": 17.063108,
            "LTL": 3.318203,
            "LVL": 0.679678,
            "LYD": 5.206234,
            "MAD": 10.814977,
            "MDL": 21.150441,
            "MGA": 4486.77986,
            "MKD": 61.778216,
            "MMK": 2003.914426,
            "MNT": 3201.284335,
            "MOP": 8.998081,
            "MRO": 401.133516,
            "MUR": 46.345964,
            "MVR": 17.328926,
            "MWK": 917.431756,
            "MXN": 23.237009,
            "MYR": 4.649403,
            "MZN": 71.692067,
            "NAD": 17.061455,
            "NGN": 460.243702,
            "NIO": 39.519174,
            "NOK": 10.238203,
            "NPR": 135.828758,
            "NZD": 1.634364,
            "OMR": 0.432708,
            "PAB": 1.12344,
            "PEN": 4.33251,
            "PGK": 3.988927,
            "PHP": 58.656126,
            "PKR": 194.256796,
            "PLN": 4.739643,
            "PYG": 7877.515354,
            "QAR": 4.092639,
            "RON": 4.942504,
            "RSD": 117.737953,
            "RUB": 113.373053,
            "RWF": 1091.138707,
            "SAR": 4.215903,
            "SBD": 9.110748,
            "SCR": 15.031658,
            "SDG": 514.103223,
            "SEK": 11.192723,
            "SGD": 1.534441,
            "SHP": 0.855208,
            "SLL": 11871.704415,
            "SOS": 646.346262,
            "SRD": 24.075061,
            "STD": 23259.87329,
            "STN": 24.794826,
            "SVC": 9.830141,
            "SYP": 2847.689553,
            "SZL": 17.055047,
            "THB": 38.125013,
            "TJS": 14.611494,
            "TMT": 3.932223,
            "TND": 3.257599,
            "TOP": 2.582334,
            "TRY": 15.803796,
            "TTD": 7.6367,
            "TWD": 31.34425,
            "TZS": 2602.871218,
            "UAH": 31.536475,
            "UGX": 3993.466046,
            "USD": 1.123256,
            "UYU": 45.532177,
            "UZS": 11606.902227,
            "VEF": 240181.602257,
            "VND": 25622.865242,
            "VUV": 126.93766,
            "WST": 2.92535,
            "XAF": 654.810845,
            "XAG": 0.044242,
            "XAU": 0.000601,
            "XCD": 3.035846,
            "XDR": 0.814515,
            "XOF": 654.799545,
            "XPF": 120.12832,
            "YER": 281.356315,
            "ZAR": 17.0752,
            "ZMK": 10107.50155,
            "ZMW": 18.174806,
            "ZWL": 361.832761
        }
    }
    */
    
	//--------------------------------------------------------------------------------------------
	//	Miscellaneous
	//--------------------------------------------------------------------------------------------

	@Override
	public String toString() {
		// The text holds every rate, so with a full response it outgrows the initial 256
		// characters and the builder enlarges itself.
		return new StringBuilder(256)
		.append("FixerCurrencyExchangeRates [success=")
		.append(success)
		.append(", timestamp=")
		.append(timestamp)
		.append(", ratesMap=")
		.append(ratesMap)
		.append("]")
		.toString();
	}

}
