package app.callbacks;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.concurrent.CountDownLatch;

import accessibility.ViewActionListener;
import collections.EmptyListHolder;
import functions.ImagesCallback;
import results.ResultSupport.Callbacks.ResultCallback;

/**
 * One adapter serves many callback interfaces. Each method casts target to the type its interface
 * needs, so a target of the wrong type fails with ClassCastException on the first call. Only
 * handle and then(Task) read kind.
 */
public final class CallbackAdapter implements ResultCallback, androidx.activity.result.b_2, SynchronizationGuard.CriticalSection, ViewActionListener, CanvasCompat.CanvasOperation, OnFailureListener, SuccessContinuation, BreadcrumbSource, Continuation, OnSuccessListener, Deferred.DeferredHandler {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Object value) {
        ImagesCallback callback = (ImagesCallback) this.target;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) value;
        Intent data = result.c;
        // The extra key must match the one the sender used. A missing Intent or extra becomes the
        // shared empty list, so the callback never receives null.
        Object images = data != null ? data.getParcelableArrayListExtra("selectedImages") : null;
        callback.onImagesReceived(images == null ? EmptyListHolder.emptyList : images);
    }

    @Override
    public final Object execute() {
        return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
    }

    @Override
    public final void handle(Provider provider) {
        // Kind 11 expects an AndroidAppCheckTokenProvider target; every other kind expects an
        // AndroidAuthTokenProvider.
        switch (this.kind) {
            case 11: {
                AndroidAppCheckTokenProvider.d((AndroidAppCheckTokenProvider) this.target, provider);
                return;
            }
            default: {
                AndroidAuthTokenProvider.a((AndroidAuthTokenProvider) this.target, provider);
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        DefaultTokenRefresher.b((DefaultTokenRefresher) this.target, exception);
    }

    @Override
    public final void onSuccess(Object value) {
        AndroidAppCheckTokenProvider.e((TokenProvider.GetTokenCompletionListener) this.target, (AppCheckTokenResult) value);
    }

    @Override
    public final boolean perform(View view, ViewActionListener.ViewAction action) {
        return BottomSheetDragHandleView.c((BottomSheetDragHandleView) this.target, view, action);
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy.c((AnalyticsDeferredProxy) this.target, handler);
    }

    @Override
    public final void run(Canvas canvas) {
        MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
    }

    /**
     * This overload continues from an IntegrityTokenResponse value; the Task overload below
     * handles the other continuation kinds.
     */
    @Override
    public final Task then(Object value) {
        return PlayIntegrityAppCheckProvider.a((PlayIntegrityAppCheckProvider) this.target, (IntegrityTokenResponse) value);
    }

    @Override
    public final Object then(Task task) {
        // Kind 8 expects a SessionReportingCoordinator target; every other kind expects a
        // CountDownLatch.
        switch (this.kind) {
            case 8: {
                return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
            }
            default: {
                return Utils.c((CountDownLatch) this.target, task);
            }
        }
    }
}
