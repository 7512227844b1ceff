/*
 * Holds one country of location.json. Gson fills the fields by name from the keys "name", "state"
 * and "city".
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location;

import java.util.List;

/** A country of assets/location.json with its states and their cities. */
public class LocationEnt {
    private String name;
    /**
     * Null when the JSON entry has no "state" key.
     */
    private List<StateDTO> state;

    public String getName() {
        return name;
    }

    public List<StateDTO> getState() {
        return state;
    }

    public static class StateDTO {
        private String name;
        /**
         * Null when the JSON entry has no "city" key.
         */
        private List<CityDTO> city;

        public String getName() {
            return name;
        }

        public List<CityDTO> getCity() {
            return city;
        }

        public static class CityDTO {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
