/*
 * Loads the user's retire data as a single JSON string. fetchRetire requests it from the user API
 * on the io scheduler and delivers it on the main thread. loadChoices wraps that Observable in an
 * outer one, RetireCollector repeats its events, and RetireJsonSerializer turns the response into
 * JSON with Moshi. An API error is forwarded and ends the stream.
 */
package com.prinevia.flier.activities.account

import android.annotation.SuppressLint
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.ReturnUserRetire
import com.prinevia.flier.interfaces.ChoiceSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class RetireChoicesLoader : ChoiceSource {
    override fun loadChoices(): Observable<Any> {
        // There is only one inner Observable here, so flatMap keeps the same order that concatMap
        // gives in AccountChoicesLoader.
        return Observable.just(fetchRetire().flatMap(RetirePassthrough))
                .flatMap(RetireCollector)
                // Repack as JSON
                .flatMap(RetireJsonSerializer)
    }

    @SuppressLint("CheckResult")
    private fun fetchRetire(): Observable<ReturnUserRetire> {
        return UserApi().createUserInterface().getUserRetire()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(RetireWrapper)
    }

    /**
     * RetireWrapper and RetirePassthrough each re-emit the response unchanged, so the serializer
     * receives the ReturnUserRetire object as delivered by the API.
     */
    private object RetireWrapper : Function<ReturnUserRetire, Observable<ReturnUserRetire>> {
        override fun apply(it: ReturnUserRetire): Observable<ReturnUserRetire> {
            return Observable.just(it)
        }
    }

    private object RetirePassthrough : Function<ReturnUserRetire, Observable<ReturnUserRetire>> {
        override fun apply(it: ReturnUserRetire): Observable<ReturnUserRetire> {
            return Observable.just(it)
        }
    }

    private object RetireCollector : Function<Observable<ReturnUserRetire>, Observable<Any>> {
        override fun apply(it: Observable<ReturnUserRetire>): Observable<Any> {
            return Observable.create(RetireObservable(it))
        }

        class RetireObservable(private val source: Observable<ReturnUserRetire>) : ObservableOnSubscribe<Any> {
            override fun subscribe(observer: ObservableEmitter<Any>) {
                // setDisposable ties the source subscription to the emitter, so disposing the
                // result of loadChoices also disposes the fetch subscription.
                observer.setDisposable(source.subscribe(
                        RetireNextForwarder(observer),
                        RetireErrorForwarder(observer),
                        RetireCompleteForwarder(observer)))
            }

            class RetireNextForwarder(private val observer: ObservableEmitter<Any>) : Consumer<ReturnUserRetire> {
                override fun accept(item: ReturnUserRetire) {
                    observer.onNext(item)
                }
            }

            class RetireErrorForwarder(private val observer: ObservableEmitter<Any>) : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    observer.onError(e)
                }
            }

            class RetireCompleteForwarder(private val observer: ObservableEmitter<Any>) : Action {
                override fun run() {
                    observer.onComplete()
                }
            }
        }
    }

    /**
     * This is the same serialization as in AccountChoicesLoader: the Any adapter picks an adapter
     * for the runtime class, and a fresh Moshi instance is built on each call.
     */
    private object RetireJsonSerializer : Function<Any, Observable<Any>> {
        override fun apply(it: Any): Observable<Any> {
            return Observable.just(Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .build().adapter(Any::class.java).toJson(it)!!)
        }
    }
}
