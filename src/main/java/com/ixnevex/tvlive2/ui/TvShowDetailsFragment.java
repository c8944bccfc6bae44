package com.ixnevex.tvlive2.ui;

/** The TV tab of the TV/radio host (TVRadioMainFragment): the TV stations with player and pages. */
public class TvShowDetailsFragment extends TvShowZjFragment {
}
