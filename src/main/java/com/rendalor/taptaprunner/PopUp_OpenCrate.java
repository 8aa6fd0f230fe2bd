package com.rendalor.taptaprunner;

/**
 * Opens a waiting pet crate.
 */
public class PopUp_OpenCrate extends SimplePopUp {

    /** DNA of the crate to open. */
    public int pet_id;

    // GAP(failscreen): the popup's content.
}
