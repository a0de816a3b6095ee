package com.DorvaLio.MatchPairs;

/**
 * Class is a placeholder for Application Constants.
 *
 */
public final class AppConstants {
}
