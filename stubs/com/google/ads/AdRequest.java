// Stand-in for the ad SDK's AdRequest (com.google.ads): a request that carries nothing, since no ad service is reached.
package com.google.ads;

public class AdRequest {
}
