// Stand-in for AgentWeb (not served by Maven Central): its client is the platform's WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
