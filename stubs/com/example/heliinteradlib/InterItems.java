/* Stand-in for one item of the Heli interstitial ad library (not served here). */
package com.example.heliinteradlib;

public class InterItems {
}
