// Stand-in for Google Play services' Api.ApiOptions: the options an API is opened with.
package app.apiparams;

public interface ApiOptions {
}
