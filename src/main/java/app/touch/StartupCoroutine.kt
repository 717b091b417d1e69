package app.touch

/**
 * Runs the action held by [repository], passing the repository itself.
 */
suspend fun startupCoroutine(repository: RetryAction){
    // The action receives the repository itself, so it can use that repository's own state.
    repository.action(repository)
}
