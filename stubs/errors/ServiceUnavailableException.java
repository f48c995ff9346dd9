// Stand-in for the play-services "service not available" failure.
package errors;

public class ServiceUnavailableException extends Exception {
}
