<script>
// Tells the page it runs inside the Android app and gives it one way to answer the app.
window.isAndroidApp = true;
window.postToApp = function (message) {
  if (window.AndroidNative && window.AndroidNative.postMessage) {
    window.AndroidNative.postMessage(typeof message === "string" ? message : JSON.stringify(message));
  }
};
</script>
