/*
 * Creates a HotelChain whose only set field is a name tagged with the index, for example
 * "HotelChain-Test-3" for i = 3.
 */
package de.brirotra.test.hotel;

import de.brirotra.hotel.HotelChain;

public class HotelChainBuilder {

	public static HotelChain build(int i) {
        HotelChain hotelChain = new HotelChain();
        hotelChain.setName("HotelChain-Test-" +i);
        return hotelChain;
    }

}
