package com.rendalia.batterybooster.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BubbleLayout extends View {

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private List<Bubble> bubbles = new ArrayList<Bubble>();
    private static int maxBubbles = 80;
    private int width;
    private int height;
    private Random random = new Random();
    private boolean started = false;
    private volatile Thread spawner;

    public void clearBubbles() {
        synchronized (bubbles) {
            bubbles.clear();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        if (!started) {
            started = true;
            // spawns new bubbles at the bottom center until the view is detached or an exception or error stops the thread
            spawner = new Thread() {
                @Override
                public void run() {
                    try {
                        while (spawner == this) {
                            try {
                                sleep(random.nextInt(3) * 300);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            try {
                                Bubble s = new Bubble();
                                int radius = random.nextInt(15);
                                while (radius == 0) {
                                    radius = random.nextInt(15);
                                }
                                float speed = random.nextFloat() * 5;
                                while (speed < 1) {
                                    speed = random.nextFloat() * 5;
                                }
                                s.setRadius(radius);
                                s.setSpeed(speed);
                                s.setX(width / 2);
                                s.setY(height);
                                float drift = random.nextFloat() - 0.5f;
                                while (drift == 0) {
                                    drift = random.nextFloat() - 0.5f;
                                }
                                s.setDrift(drift * 4);
                                synchronized (bubbles) {
                                    if (bubbles != null)
                                        if (bubbles.size() < maxBubbles) {
                                            bubbles.add(s);
                                        }
                                }
                            } catch (Exception e) {
                                break;
                            } catch (Error e) {
                                break;
                            }

                        }
                    } catch (Exception e) {

                    } catch (Error e) {

                    }

                }


            };
            spawner.start();
        }
        Paint p = new Paint();
        p.reset();
        p.setColor(Color.WHITE);
        p.setAlpha(100);
        synchronized (bubbles) {

            List<Bubble> listTemp = new ArrayList<Bubble>(bubbles);
            if (listTemp == null) return;
            List<Bubble> bubblesToRemove = new ArrayList<>();
            for (Bubble s : listTemp) {
                if (s.getY() - s.getSpeed() <= 0) {
                    bubblesToRemove.add(s);
                } else if (s.getX() - s.getRadius() <= 0) {
                    bubblesToRemove.add(s);
                } else if (s.getX() + s.getRadius() >= width) {
                    bubblesToRemove.add(s);
                } else {
                    int index = bubbles.indexOf(s);
                    if (s.getX() + s.getDrift() <= s.getRadius()) {
                        s.setX(s.getRadius());
                    } else if (s.getX() + s.getDrift() >= width - s.getRadius()) {
                        s.setX(width - s.getRadius());
                    } else {
                        s.setX(s.getX() + s.getDrift());
                    }
                    s.setY(s.getY() - s.getSpeed());
                    bubbles.set(index, s);
                    canvas.drawCircle(s.getX(), s.getY(), s.getRadius(), p);
                }
            }
            bubbles.removeAll(bubblesToRemove);
            bubblesToRemove.clear();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        started = false;
        spawner = null;
    }



    class Bubble {
        private float radius;
        private float x;
        private float y;
        private float speed;
        private float drift;

        private Bubble() {
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getDrift() {
            return drift;
        }

        public void setDrift(float drift) {
            this.drift = drift;
        }

    }
}
