/*
 * Success and Failure fill the unused side with Nothing, so either fits any ParseResult, and a
 * when over both is exhaustive.
 */
package result

/**
 * The outcome of a fetch or parse: a value, or an error of any type.
 */
sealed class ParseResult<out T, out E> {
    data class Success<out T>(val value: T) : ParseResult<T, Nothing>()
    data class Failure<out E>(val error: E) : ParseResult<Nothing, E>()
}

typealias ParseSuccess<T> = ParseResult.Success<T>
typealias ParseFailure<E> = ParseResult.Failure<E>
